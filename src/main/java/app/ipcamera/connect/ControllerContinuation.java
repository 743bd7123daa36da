/*
 * Holds the resume state for IpCameraController.connect. invokeSuspend stores the value the
 * coroutine resumed with and re-enters connect, passing this same object back, so connect can read
 * its saved label and result.
 */
package app.ipcamera.connect;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ControllerContinuation extends ContinuationImpl {
    public IpCameraController savedController;
    public Object result;
    public int label;
    public final IpCameraController controller;

    public ControllerContinuation(IpCameraController controller, Continuation completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering connect.
        this.label |= Integer.MIN_VALUE;
        return this.controller.connect(this);
    }
}
