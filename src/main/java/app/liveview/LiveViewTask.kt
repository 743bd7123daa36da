/*
 * Starts live video for a LiveViewFrame in two steps, chosen by mode. Mode 0 connects the
 * controller to the camera and subscribes to its cameraState. Each state is flat-mapped through a
 * mode-1 task, results are observed on the main thread, and errors go to ErrorHandler(1). Any
 * exception thrown during that setup is logged with its stack trace. Every other mode reads the
 * cached client for the connection, places the texture view, picks a hardware or software
 * renderer, attaches it, and returns an Observable built from a ConnectCallback.
 */
package app.liveview

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.ObjectHelper
import android.content.ContentValues.TAG
import android.util.Log
import android.view.WindowManager
import app.ipcamera.connect.ConfigCache
import app.decoder.FrameReceiver
import app.decoder.HardwareDecodeSurfaceListener
import app.decoder.LaunchLambda
import app.decoder.SoftwareDecodeView
import model.ModelUtils
import java.io.PrintWriter
import java.io.StringWriter

/**
 * Mode 0 is the timer step from LiveViewFrame; mode 1 is used inside ResultMapper, and any mode
 * other than 0 takes the second path.
 */
class LiveViewTask(val owner: LiveViewFrame, val mode: Int) : (Any?) -> Any? {
    override fun invoke(parameter1: Any?): Any? {
        when (mode) {
            0 -> {
                val player = owner.player
                try {
                    player.connectToCamera()
                    val cameraState = player.cameraState
                    // Observing on the main thread before flatMap makes the mode-1 step, which
                    // adds views, run on the main thread.
                    val mapped = cameraState.observeOn(AndroidSchedulers.mainThread()).flatMap(ResultMapper(LiveViewTask(owner, 1)))
                    val mainThread = AndroidSchedulers.mainThread() ?: throw NullPointerException("scheduler == null")
                    val bufferSize = Flowable.bufferSize()
                    ObjectHelper.verifyPositive(bufferSize, "bufferSize")
                    mapped.observeOn(mainThread, false, bufferSize)
                        .subscribe(ForwardingConsumer(2, ErrorHandler(1)))
                } catch (e: Exception) {
                    // The stack trace is written into a string so the whole trace goes out in one
                    // log entry.
                    val sw = StringWriter()
                    val pw = PrintWriter(sw)
                    e.printStackTrace(pw)
                    pw.flush()
                    val stackTrace = sw.toString()

                    Log.e(TAG, "Video Play Error :$stackTrace")
                }
                return Unit
            }
        }
        val player = owner.player
        val textureView = owner.textureView
        val renderSurface = owner.renderSurface
        // When the connection is null, the error is logged and renderer setup is skipped, but an
        // Observable is still returned below.
        val liveView = player.connection
        if (liveView == null) {
            player.logError("initVideoParams called with null liveview")
        } else {
            // The client is looked up by the connection's customId in the shared ConfigCache.
            val entry = ConfigCache.getInstance().getEntry(liveView.customId)
            val client = entry.client
            val modelCode = client.modelCode
            // Model code checks; the outer condition can never hold.
            if ("010802" != modelCode && "011102" != modelCode
                && ("010802" == modelCode || "011102" == modelCode)) {
                if (!ModelUtils.isSpecialModel(modelCode) && "010501" != modelCode && "010901" != modelCode) {
                    if (modelCode != "010501") {
                        modelCode == "010901"
                    }
                } else if ("010501" != modelCode) {
                    "010901" == modelCode
                }
            }

            client.commandChannel.value
            client.commandChannel.value
            // The cast throws ClassCastException if the command channel does not hold a
            // FrameReceiver.
            val receiver = client.commandChannel.value as FrameReceiver
            // The texture view is added before a renderer attaches to it; a later camera state
            // finds it already in place.
            if (textureView.parent == null) renderSurface.addView(textureView)
            // hwCodecAvailable chooses between a HardwareDecodeSurfaceListener and a
            // SoftwareDecodeView built on the receiver's decoder.
            if (receiver.hwCodecAvailable) {
                val renderer = HardwareDecodeSurfaceListener()
                // The !! throws if the receiver has no context.
                val windowManager = receiver.context!!.getSystemService("window") as WindowManager
                windowManager.defaultDisplay.refreshRate
                receiver.renderer = renderer
            } else {
                receiver.renderer = SoftwareDecodeView(receiver.context, receiver.decoder,
                    LaunchLambda(receiver, 2))
            }
            val renderer2 = receiver.renderer
            // The safe call attaches nothing if the receiver's renderer is still null.
            renderer2?.attach(textureView)
        }
        // This Observable is what ResultMapper's flatMap receives for each camera state.
        val callback = ConnectCallback(player, 2)
        return Observable.create(callback)
    }

}
