/*
 * Reports status -20016 to one request's handler and then to the channel's quitCallback, each only
 * if set.
 */
package app.device.channel

import kotlinx.coroutines.CoroutineScope

internal class ErrorNotifyCoroutine(
    private val event: CommandRequest,
    private val channel: CommandChannel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val message = CommandMessage().apply { code = -20016 }
        event.handler?.invoke(message)
        channel.quitCallback?.invoke(message)
    }
}
