package steps;

import kotlin.ResultKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import runtime.AsyncCallback;

/**
 * The continuation of a suspend function compiled to a class (Kotlin's ContinuationImpl): a resume
 * re-enters invokeSuspend, and a finished result goes on to the completion.
 */
public abstract class ContinuationStep implements AsyncCallback {
    public final AsyncCallback completion;

    protected ContinuationStep(AsyncCallback completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public CoroutineContext getContext() {
        return completion.getContext();
    }

    @Override
    public void resume(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
        } catch (Throwable e) {
            completion.resumeWith(ResultKt.createFailure(e));
            return;
        }
        if (outcome != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            completion.resumeWith(outcome);
        }
    }
}
