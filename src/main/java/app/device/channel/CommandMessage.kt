/*
 * Mutable holder handed to a CommandRequest's handler; data is null until set.
 */
package app.device.channel

/** One answer to a command: the receive status (byte count, or a negative error code) and the bytes. */
class CommandMessage {
    var code: Int = 0
    var data: ByteArray? = null
}
