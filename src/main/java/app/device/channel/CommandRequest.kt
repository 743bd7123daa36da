/*
 * Mutable holder; the timeout timer takes a pending request when either code or gatewayCode equals
 * the last sent command.
 */
package app.device.channel

/**
 * A command for the camera: its IO-control code, the gateway code it travels under (if any), its
 * payload, and the handler that hears the answer.
 */
class CommandRequest {
    var code: Int? = null
    var gatewayCode: Int? = null
    var data: ByteArray? = null
    var handler: (suspend (CommandMessage) -> Unit)? = null
}
