/*
 * Each start launches one waiting coroutine on the default dispatcher and keeps its job, so that
 * cancel can stop the coroutine before the delay ends.
 */
package app.device.channel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Fires [millis] after start: if the last sent command still waits for its answer, it is taken from
 * the pending requests and its handler and the channel's quit callback hear -20016 (no answer).
 */
class CommandTimeoutTimer(private val channel: CommandChannel, private val millis: Long) {
    private var job: Job? = null

    fun start() {
        job = channel.launch(Dispatchers.Default) {
            delay(millis)
            // Without a recorded last command the timer ends without reporting anything.
            val command = channel.lastCommand ?: return@launch
            val request = channel.pendingRequests.firstOrNull { it.code == command || it.gatewayCode == command }
            // Reporting only when remove succeeds keeps a request that something else already took
            // from being reported a second time.
            if (request != null && channel.pendingRequests.remove(request)) {
                // Its own coroutine: the quit callback disconnects, which cancels this timer.
                channel.launch(Dispatchers.IO) { ErrorNotifyCoroutine(request, channel)(this) }
            }
        }
    }

    fun cancel() {
        job?.cancel()
    }
}
