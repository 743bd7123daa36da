/*
 * Runs repeated connect attempts for the camera view model, each raced against a timeout, and
 * passes the outcome to the caller's callback and to liveData and buffer. A status 0 result stores
 * a new CommandChannel in the session and starts its receive loop, send loop and timer before the
 * callback runs. A code is posted after the loop only when no attempt ended with status 0 or 4.
 */
package app.ipcamera.connect

import app.connect.ConnectResult
import app.connect.connect
import app.device.channel.CommandChannel
import logging.ErrorReporter
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Tries to connect up to [CameraViewModel.retryCount] times, each attempt bounded by
 * [CameraViewModel.timeoutMillis]. On status 0 it starts the command channel loops and
 * reports the result through [callback]; an attempt that times out disconnects before
 * the next one.
 */
internal suspend fun CameraViewModel.connectRetryLoop(
    callback: suspend (ConnectResult) -> Unit,
) {
    try {
        // Keeps the last attempt's result across iterations, and null means that attempt hit the
        // timeout; this decides which code is posted after the loop.
        var result: ConnectResult? = null
        for (i in 0 until retryLimit) {
            result = withTimeoutOrNull(timeoutMs) {
                val c = session
                val did = currentId ?: ""
                val rp = deviceKey ?: ""
                val cc = c.cameraClient.value
                val replaced = cc.connect(did, rp, uid)
                ErrorReporter.info("Connect Status: ${replaced.message}")
                when (replaced.status) {
                    0 -> {
                        val controller = session
                        // If the channel's loops fail, the connector's status is cleared and the
                        // session is disconnected, so the session is left without a live
                        // connection.
                        val cmd = CommandChannel(replaced.channelId) { exception ->
                            val c1 = controller.cameraClient.value
                            c1.connectResult.status = null
                            controller.disconnect()
                            ErrorReporter.error("Command loop failed.")
                        }
                        controller.connection = cmd
                        cmd.startReceiveLoop()
                        // The send loop and timer are reached through connection, so they act on
                        // the channel just stored, and the timer gets 20 * 1000 = 20000 ms.
                        controller.connection?.startSendLoop()
                        controller.connection?.restartTimer(20 * 1000L)

                        // The callback runs before the code is posted, so liveData and buffer
                        // receive the code only after the caller has handled the result.
                        callback(replaced)
                        liveData.postValue(replaced.code)
                        buffer.post(replaced.code)
                    }

                    4 -> {
                        callback(replaced)
                    }

                    2 -> {
                        ErrorReporter.info("Connect fail try to connect again: ${i}")
                    }

                    // The 200 ms wait runs inside the timed block, so it counts against timeoutMs
                    // for this attempt.
                    5 -> {
                        ErrorReporter.info("Disconnect device if is connecting ${i}")
                        session.disconnect()
                        delay(200L)
                    }
                }
                // The block yields the attempt's result, which withTimeoutOrNull returns unless
                // the timeout elapsed first.
                replaced
            }

            // Statuses 0 and 4 end the retries without reporting a failure.
            if (result?.status == 0) {
                return
            }

            // For statuses 2 and 5 neither branch runs and the next attempt starts at once, while
            // a timeout first disconnects and waits 200 ms.
            if (result?.status == 4) {
                return
            } else if (result == null) {
                session.disconnect()
                delay(200L)
                ErrorReporter.info("Connect fail with time out, try to connect again: ${i}")
            }
        }

        // For example, with retryLimit 3, two timeouts and then a status 2 result, the status 2
        // result's code is posted rather than -2011.
        ErrorReporter.info("Connect fail with time out")
        if (result == null) {
            liveData.postValue(-2011)
            buffer.post(-2011)
        } else {
            liveData.postValue(result.code)
            buffer.post(result.code)
        }
    } catch (e: Throwable) {
        // Any failure ends the retry loop without reporting.
    }
}
