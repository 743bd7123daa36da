/*
 * Runs a command exchange over one channel with two IO coroutines. The send loop drains sendQueue,
 * records each request in pendingRequests and sends it. The receive loop reads responses and
 * passes them to deliverResponse, which finds the matching pending request and calls its handler.
 * Both loops share stopped and retryDelay and end once stopped is set; cancelLoops sets it and
 * waits for them.
 */
package app.device.channel

import logging.ErrorReporter
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class CommandChannel(
    val channelId: Int,
    val quitCallback: (suspend (CommandMessage) -> Unit)?
) : CoroutineScope {

    val sendQueue = LinkedBlockingQueue<CommandRequest>()
    /**
     * Requests sent and awaiting a response, in send order.
     */
    val pendingRequests = LinkedBlockingQueue<CommandRequest>()
    var lastCommand: Int? = null
    var receiveJob: Job? = null
    var sendJob: Job? = null
    var timer: CommandTimeoutTimer? = null
    private val channelScope = MainScope()
    val retryInterval = 10L
    /**
     * Shared by both loops, so a success in either resets the other's idle wait to 10 ms.
     */
    var retryDelay = 0L
    /**
     * Also set by the receive loop on a session failure.
     */
    var stopped = false

    override val coroutineContext: CoroutineContext
        get() = channelScope.coroutineContext

    suspend fun deliverResponse(
        status: Int,
        bytes: ByteArray,
        channelId: Int,
        commandCode: Int,
        flag: Boolean
    ) {
        val message = CommandMessage().apply {
            code = status
            data = bytes
        }
        var request: CommandRequest? = null
        val iterator = pendingRequests.iterator()
        // With flag set, code or gatewayCode may match and the match is removed; otherwise only
        // code matches and the request stays pending for later responses.
        while (iterator.hasNext()) {
            val candidate = iterator.next()
            val matched = if (flag) candidate.code == commandCode || candidate.gatewayCode == commandCode else candidate.code == commandCode
            if (!matched) continue
            request = candidate
            if (flag) iterator.remove()
            break
        }
        ErrorReporter.log("Command ${CommandChannel.formatCommandCode(commandCode)} Response success mChannelId: ${this.channelId} status: $status")
        // A response with no pending request is logged and dropped.
        if (request == null) {
            ErrorReporter.log("Do not find Command ${CommandChannel.formatCommandCode(commandCode)} CommandRequestedBean")
            return
        }
        if (flag) {
            ErrorReporter.log("Find Command ${CommandChannel.formatCommandCode(commandCode)} CommandRequestedBean, remove it success")
        } else {
            ErrorReporter.log("Find Command ${CommandChannel.formatCommandCode(commandCode)} CommandRequestedBean, obtain it success")
        }
        request.handler?.invoke(message)
    }

    suspend fun cancelLoops() {
        // Set first so both loops leave after their current round; the join may wait for a
        // blocking receive call to return.
        stopped = true
        timer?.cancel()
        sendJob?.join()
        receiveJob?.join()
        ErrorReporter.log("Command loop receive cancel ")
    }

    /** The receive loop polls avRecvIOCtrl, which blocks, so it runs on the IO dispatcher. */
    fun startReceiveLoop() {
        receiveJob = launch(Dispatchers.IO) { ReceiveLoopCoroutine(this@CommandChannel, IntArray(1), Ref.LongRef())(this) }
    }

    fun startSendLoop() {
        sendJob = launch(Dispatchers.IO) { SendLoopCoroutine(this@CommandChannel, Ref.LongRef())(this) }
    }

    /** A new command timer of [millis], started now; each sent command restarts it. */
    fun restartTimer(millis: Long) {
        timer?.cancel()
        timer = CommandTimeoutTimer(this, millis).also { it.start() }
    }

    fun clearQueues() {
        sendQueue.clear()
        pendingRequests.clear()
        ErrorReporter.log("Clear request command queue")
    }

    companion object {
        /**
         * Upper-case hex, e.g. 255 gives FF; null gives Unknown.
         */
        fun formatCommandCode(code: Int?): String {
            return code?.let { Integer.toHexString(it).uppercase(Locale.getDefault()) } ?: "Unknown"
        }
    }
}
