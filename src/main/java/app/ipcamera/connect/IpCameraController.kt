/*
 * Wraps one IP camera's connector, native decoder and two ProviderFactory-built channels, each
 * created lazily on first use. connect only waits on the connector's stateLock and then reads its
 * result. disconnect tears the connection down in a fixed order: it stops the command loops, stops
 * the IOTC connection, force-unlocks stateLock, exits the AV client, releases the AV channels and
 * closes the sessions, and finally resets the status to null. The status is set to 5 at the start
 * of disconnect and checked near the end to decide whether the connector's own session gets
 * closed.
 */
package app.ipcamera.connect

import android.app.Application
import app.connect.ConnectResult
import app.connect.P2pConnector
import kotlinx.coroutines.sync.withLock
import app.device.channel.CommandChannel
import logging.ErrorReporter
import registry.ModuleRegistry
import com.briririo.p2p.tutk.jni.JNINativeDecode
import com.tutk.IOTC.AVAPIs
import com.tutk.IOTC.IOTCAPIs

// Wraps the P2P/AV connection of one IP camera.
class IpCameraController(
    @JvmField val application: Application,
    szMAC: String?,
    modelCode: String?,
) {
    companion object {
        // Returns the lazily created native decoder.
        @JvmStatic
        fun getNativeDecoder(m: IpCameraController): JNINativeDecode =
            m.nativeDecoder.value
    }

    val cameraClient = lazy { P2pConnector() }
    @JvmField val nativeDecoder = lazy { JNINativeDecode() }
    val commandChannel = lazy(ProviderFactory(this, 1))
    @JvmField val eventChannel = lazy(ProviderFactory(this, 5))
    val modelCode: String?

    var connection: CommandChannel? = null

    init {
        if (!szMAC.isNullOrEmpty() && !modelCode.isNullOrEmpty()) {
            mapOf(
                "szMAC" to szMAC,
                "modelCode" to modelCode,
                "gatewayCommandType" to 45233
            )
        }
        this.modelCode = modelCode
    }

    /** Waits for a connect attempt in progress on this camera's connector, then answers its state. */
    suspend fun connect(): ConnectResult = cameraClient.value.stateLock.withLock { cameraClient.value.connectResult }

    /**
     * Disconnects the camera: stops the command loops, stops the IOTC connection
     * and releases the AV channels and sessions of the connector.
     */
    suspend fun disconnect() {
        // Queues are cleared before the loops are cancelled, and both calls are skipped when no
        // channel has been stored.
        connection?.clearQueues()
        connection?.cancelLoops()

        val cameraClient = this@IpCameraController.cameraClient.value

        // Marks the connector as disconnecting, and the final session close below runs only if the
        // status is still 5 at that point.
        cameraClient.connectResult.status = 5

        var iotcErrorCode = IOTCAPIs.INSTANCE.IOTC_Connect_Stop_BySID(cameraClient.sessionId)

        // When stopping by the stored sessionId returns -14, positions 0 through 10 are tried in
        // turn, eleven calls at most. The first position whose stop returns anything else becomes
        // sessionId, and if all return -14, sessionId stays unchanged.
        if (iotcErrorCode == -14) {
            var position = 0

            while (true) {
                val temp = position + 1

                ErrorReporter.info("stop connection, position: ${position}")

                iotcErrorCode = IOTCAPIs.INSTANCE.IOTC_Connect_Stop_BySID(position)

                if (iotcErrorCode != -14) {
                    cameraClient.sessionId = position

                    ErrorReporter.info("stop connection success")

                    break
                }

                if (temp > 10) break

                position = temp
            }
        }

        //Unlock operation here
        cameraClient.run {
            try {
                // This releases any connect() call or attempt still waiting on stateLock.
                // unlock(null) throws IllegalStateException if the lock is not held with a null
                // owner, and that exception is logged instead of propagated.
                if (stateLock.isLocked) {
                    ErrorReporter.info("mutex is locked and now unlock")
                    stateLock.unlock(null)
                }
            } catch (e: IllegalStateException) {
                ErrorReporter.error(e.toString())
            }
        }

        val sessionId = cameraClient.sessionId

        // A negative id means there is nothing to release, and each release step below checks for
        // >= 0 before calling the native API.
        if (sessionId >= 0) {
            AVAPIs.INSTANCE.avClientExit(sessionId, 0)
            ErrorReporter.info(
                "iotc connect stop or client exit: " +
                "${cameraClient.sessionId}. now channelId : " +
                cameraClient.channelId
            )
        }

        val channelId = cameraClient.channelId
        // defaultId is the reset value for channel ids, and defaultSessionId is the reset value
        // for session ids.
        val DEFAULT_SESSION_ID = cameraClient.defaultId

        if (channelId >= 0) {
            ErrorReporter.info("start release channelId ${channelId}")
            AVAPIs.INSTANCE.run {
                avClientStop(cameraClient.channelId)
                avSendIOCtrlExit(cameraClient.channelId)
            }
            cameraClient.channelId = DEFAULT_SESSION_ID
            ErrorReporter.info(" release channelId ${cameraClient.channelId} success")
        }

        val currentConnectSessionId = cameraClient.connectResult.sessionId
        val DEFAULT_SESSION_ID_1 = cameraClient.defaultSessionId

        if (currentConnectSessionId >= 0) {
            ErrorReporter.info("release connectResult sessionId ${cameraClient.connectResult.sessionId} success")
            IOTCAPIs.INSTANCE.IOTC_Session_Close(cameraClient.connectResult.sessionId)
            cameraClient.connectResult.sessionId = DEFAULT_SESSION_ID_1
        }
        // Pending requests are dropped whether or not a connect session was open.
        cameraClient.requests.clear()
        val currentConnectChannelId = cameraClient.connectResult.channelId

        // connectResult keeps its own channel id, which is released separately, and afterwards
        // both it and channelId are reset to defaultId.
        if (currentConnectChannelId >= 0) {
            ErrorReporter.info("start connectResult channelId ${currentConnectChannelId}")
            AVAPIs.INSTANCE.run {
                avClientStop(cameraClient.connectResult.channelId)
                avSendIOCtrlExit(cameraClient.connectResult.channelId)
            }
            cameraClient.connectResult.channelId = DEFAULT_SESSION_ID
            cameraClient.channelId = DEFAULT_SESSION_ID
            ErrorReporter.info("release connectResult channelId ${cameraClient.connectResult.channelId} success")
        }

        // Status 5 is the disconnecting state set at the start.
        if (cameraClient.sessionId >= 0 && cameraClient.connectResult.status == 5) {
            ErrorReporter.info("release sessionId ${cameraClient.sessionId} success")
            IOTCAPIs.INSTANCE.IOTC_Session_Close(cameraClient.sessionId)
            cameraClient.connectResult.sessionId = DEFAULT_SESSION_ID_1
            cameraClient.sessionId = DEFAULT_SESSION_ID_1
        }
        // The status ends as null, the same value the command loop's failure handler sets before
        // it calls disconnect.
        cameraClient.connectResult.status = null
        ErrorReporter.info("disconnect success")

        ModuleRegistry.getInstance().logEvent("IOTC CREATE", "103", 0, "810201", 0L)
    }
}
