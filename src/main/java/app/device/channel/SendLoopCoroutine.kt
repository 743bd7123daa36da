/*
 * Drains the channel's sendQueue one request per round, records a copy in pendingRequests and
 * sends it, polling with the same backoff as the receive loop while the queue is empty.
 */
package app.device.channel

import logging.ErrorReporter
import com.tutk.IOTC.AVAPIs
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class SendLoopCoroutine(
    private val channel: CommandChannel,
    private val elapsed: Ref.LongRef
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        while (scope.isActive && !channel.stopped) {
            val event = channel.sendQueue.poll()
            if (event == null) {
                if (elapsed.element > 30000L) channel.retryDelay = 1000L
                if (channel.retryDelay <= 0L || channel.retryDelay > 1000L) {
                    channel.retryDelay = 1000L
                }
                delay(channel.retryDelay)
                elapsed.element += channel.retryInterval
                continue
            }
            elapsed.element = 0L
            channel.retryDelay = 10L
            val commandName = CommandChannel.formatCommandCode(event.code)
            val gatewayName = CommandChannel.formatCommandCode(event.gatewayCode ?: 0)
            ErrorReporter.log("Start Send Command: $commandName gatewayCommand:$gatewayName channel: ${channel.channelId}")
            // The copy keeps code, gatewayCode and handler; the payload stays on the event.
            val request = CommandRequest().apply {
                code = event.code
                gatewayCode = event.gatewayCode
                handler = event.handler
            }
            // For these codes older pending requests with the same code are removed first, so only
            // the newest awaits a response.
            when (event.code) {
                45089,
                45194,
                45108,
                45116 -> {
                    val type = event.code
                    val iterator = channel.pendingRequests.iterator()
                    while (iterator.hasNext()) {
                        val pending = iterator.next()
                        if (pending.code != type) continue
                        iterator.remove()
                        ErrorReporter.log("remove Command ${CommandChannel.formatCommandCode(type)} CommandRequestedBean success")
                    }
                }
            }
            channel.pendingRequests.add(request)
            // 45116 and 45108 are only recorded as pending, never sent.
            if (request.code != 45116
                && request.code != 45108
            ) {
                // The gateway code is sent when present, otherwise code; a request with both null
                // throws here.
                channel.lastCommand = event.gatewayCode ?: event.code!!
                // Every send restarts the timeout timer, if restartTimer has created one.
                channel.timer?.cancel()
                channel.timer?.start()
                val payload = event.data ?: ByteArray(0)
                val ret = AVAPIs.INSTANCE.avSendIOCtrl(channel.channelId, channel.lastCommand!!, payload, payload.size)
                // A failed send is only logged; its request stays in pendingRequests.
                if (ret < 0) ErrorReporter.logError("Send Command $commandName fail mChannelId: ${channel.channelId} status: $ret")
            }
        }
        ErrorReporter.log("quit loop send command coroutine")
    }
}
