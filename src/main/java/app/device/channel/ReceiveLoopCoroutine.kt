/*
 * Reads responses from one channel in a loop and routes each through deliverResponse, choosing per
 * command code whether the matched pending request is removed or kept. Status -20012 counts as an
 * empty read and backs off. Certain other negative statuses end the session, and any remaining
 * failure is only logged.
 */
package app.device.channel

import app.device.bean.CommandResponseBean
import logging.ErrorReporter
import app.messaging.util.CommonUtils
import com.tutk.IOTC.AVAPIs
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

internal class ReceiveLoopCoroutine(
    private val channel: CommandChannel,
    private val ioctlCode: IntArray,
    private val elapsed: Ref.LongRef
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        while (scope.isActive && !channel.stopped) {
            val buffer = ByteArray(1024)
            // Reset before each call so a failed read doesn't report the previous round's code.
            ioctlCode[0] = -1
            val status = AVAPIs.INSTANCE.avRecvIOCtrl(channel.channelId, ioctlCode, buffer, 1024, 0)
            if (status == -20012) {
                // Example: after a success retryDelay is 10, so idle rounds wait 10 ms and add 10
                // to elapsed; once elapsed passes 30000 the wait becomes 1000 ms. A retryDelay of
                // 0 is raised to 1000 at once.
                if (elapsed.element > 30000L) channel.retryDelay = 1000L
                if (channel.retryDelay <= 0L || channel.retryDelay > 1000L) {
                    channel.retryDelay = 1000L
                }
                delay(channel.retryDelay)
                elapsed.element += channel.retryInterval
                continue
            }
            // Any status other than -20012 resets the backoff, failures included.
            elapsed.element = 0L
            channel.retryDelay = 10L
            if (status < 0) {
                val currentChannel = channel.channelId
                if (status == -20025 || status == -20019 || status == -20010 || status == -20000 || status == -20016 || status == -20015) {
                    // a session-level failure ends the loop and notifies the owner
                    val event = CommandMessage().apply { code = status }
                    // Only the head of pendingRequests hears the status; the rest are dropped by
                    // clearQueues. quitCallback runs in a separate coroutine, and stopped also
                    // ends the send loop.
                    val stored = channel.pendingRequests.poll()
                    stored?.handler?.invoke(event)
                    channel.launch(Dispatchers.IO) { channel.quitCallback?.invoke(event) }
                    channel.clearQueues()
                    channel.stopped = true
                    ErrorReporter.log("quit loop receive command response coroutine")
                    return
                } else {
                    val code = ioctlCode[0]
                    ErrorReporter.logError("Command ${CommandChannel.formatCommandCode(code)} Response fail mChannelId: $currentChannel status: $status")
                }
                continue
            }
            // The flag passed to deliverResponse decides removal: codes given false keep their
            // pending request for further responses, and for 45079/45088 and 45246 a byte of the
            // payload decides.
            when (ioctlCode[0]) {
                45079, 45088 -> {
                    channel.deliverResponse(status, buffer, channel.channelId, ioctlCode[0], buffer[1] == 1.toByte())
                }
                45233 -> {
                    val sequence = buffer.copyOfRange(0, 41)
                    CommonUtils.deserialize(sequence, intArrayOf(0), CommandResponseBean::class.java) as CommandResponseBean
                    channel.deliverResponse(status, buffer, channel.channelId, ioctlCode[0], true)
                }
                45246 -> {
                    channel.deliverResponse(status, buffer, channel.channelId, ioctlCode[0], buffer[4] == 2.toByte())
                }
                45101, 45108, 45116, 45134, 45135, 45170, 45171, 45241, 45242 -> {
                    channel.deliverResponse(status, buffer, channel.channelId, ioctlCode[0], false)
                }
                45089, 45194 -> {
                    ErrorReporter.log("PlayBack Response Command Play Param: ${buffer[4]}, commandType ${CommandChannel.formatCommandCode(ioctlCode[0])}")
                    channel.deliverResponse(status, buffer, channel.channelId, ioctlCode[0], false)
                }
                else -> channel.deliverResponse(status, buffer, channel.channelId, ioctlCode[0], true)
            }
        }
        ErrorReporter.log("quit loop receive command response coroutine")
    }
}
