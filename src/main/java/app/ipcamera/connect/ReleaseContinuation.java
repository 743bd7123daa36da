package app.ipcamera.connect;

import tasks.P2pProvider;

import errors.ExceptionUtils;

import functions.BinaryFunction;
import functions.SchedulerSource;

import results.Done;

import runtime.AsyncCallback;

import steps.SuspendBlock;

/**
 * Suspend block that runs an optional action once, with a P2pProvider as receiver.
 */
public final class ReleaseContinuation extends SuspendBlock implements BinaryFunction {
    public final SchedulerSource action;

    public ReleaseContinuation(SchedulerSource action, AsyncCallback completion) {
        super(2, completion);
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a new instance bound to the given completion and starts it with Done.
        return ((ReleaseContinuation) create((P2pProvider) obj, (AsyncCallback) obj2)).invokeSuspend(Done.INSTANCE);
    }

    @Override
    public final AsyncCallback create(Object obj, AsyncCallback completion) {
        return new ReleaseContinuation(this.action, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // If resumed with a failure, this rethrows it before the action runs.
        ExceptionUtils.throwOnFailure(obj);
        SchedulerSource action = this.action;
        if (action == null) {
            // A null action yields null, not Done.
            return null;
        }
        action.invoke();
        return Done.INSTANCE;
    }
}
