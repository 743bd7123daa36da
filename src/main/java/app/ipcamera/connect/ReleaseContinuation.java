/*
 * Wraps a no-argument action as a suspend block. invoke creates a fresh copy bound to the given
 * continuation and runs its body at once, so each run gets its own state while sharing the same
 * action.
 */
package app.ipcamera.connect;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspend block that runs an optional action once, with a CoroutineScope as receiver.
 */
public final class ReleaseContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;

    public ReleaseContinuation(Function0 action, Continuation completion) {
        super(2, completion);
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReleaseContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ReleaseContinuation(this.action, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure passed in as the resume value is rethrown before the action can run.
        ResultKt.throwOnFailure(obj);
        Function0 action = this.action;
        // With no action, the block completes with null rather than Unit.
        if (action == null) {
            return null;
        }
        action.invoke();
        return Unit.INSTANCE;
    }
}
