/*
 * Callable wrapper that forwards each invocation to the receiver's suspend frame-receive call.
 */
package app.decoder

internal class ReceiveFrameTask(private val receiver: FrameReceiver) {
    suspend operator fun invoke() = receiver.receiveFrameData()
}
