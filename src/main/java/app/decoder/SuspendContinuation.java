/*
 * Resumes FrameReceiver.receiveFrameData. On resumption it stores the result, marks label, and
 * calls receiveFrameData again with itself as the continuation.
 */
package app.decoder;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FrameReceiver receiver;

    public SuspendContinuation(FrameReceiver receiver, Continuation continuation) {
        super(continuation);
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so a label of 1 becomes 0x80000001
        // and its lower bits are kept.
        this.label |= Integer.MIN_VALUE;
        return this.receiver.receiveFrameData(this);
    }
}
