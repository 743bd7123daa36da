package steps;

import runtime.AsyncCallback;

/**
 * A suspend lambda compiled to a class (Kotlin's SuspendLambda): its arity, and create, which binds
 * a new instance to a receiver and completion.
 */
public abstract class SuspendBlock extends ContinuationStep {
    public final int arity;

    protected SuspendBlock(int arity, AsyncCallback completion) {
        super(completion);
        this.arity = arity;
    }

    public abstract AsyncCallback create(Object receiver, AsyncCallback completion);
}
