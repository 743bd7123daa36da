/*
 * Builds a frame that inflates the player layout, owns the playback controller and a zoomable
 * texture view, and schedules the start of live video. A five-second timer runs on the computation
 * scheduler and is delivered on the Android main thread. There it reaches a ForwardingConsumer
 * that wraps a mode-0 LiveViewTask, which connects the controller to the camera. Later, a mode-1
 * task places textureView inside renderSurface.
 */
package app.liveview

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.schedulers.Schedulers
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import au.com.gardevan.bokitja.R
import app.decoder.ZoomTextureView
import playback.PlaybackConfig
import java.util.concurrent.TimeUnit

class LiveViewFrame(context: Context) : FrameLayout(context, null) {
    /**
     * Shared with LiveViewTask, which reads its connection and cameraState and calls
     * connectToCamera on it.
     */
    val player: BriririoController = BriririoController(PlaybackConfig())
    val renderSurface: FrameLayout
    /**
     * Created detached; LiveViewTask adds it to renderSurface only while it has no parent, then
     * attaches a renderer to it.
     */
    val textureView: ZoomTextureView

    companion object {
        const val DEFAULT_MODE: Int = 0
    }

    init {
        val inflater = context.getSystemService("layout_inflater") as LayoutInflater
        // Passing this frame as root attaches the layout's children to it, so the returned view is
        // this frame and lookups search the inflated children.
        val view = inflater.inflate(R.layout.player, this)
        // The !! throws a NullPointerException if the layout has no camera_container.
        renderSurface = view.findViewById<FrameLayout>(R.id.camera_container)!!
        textureView = ZoomTextureView(context)
        view.findViewById<FrameLayout>(2131230826)

        // Start the live view once a 5 second timer fires on the main thread.
        val unit = TimeUnit.SECONDS
        val scheduler: Scheduler = Schedulers.computation()
        ObjectHelper.requireNonNull(unit, "unit is null")
        ObjectHelper.requireNonNull(scheduler, "scheduler is null")
        // Math.max(5L, 0L) evaluates to 5, so the timer emits a single 0L five seconds after
        // subscription.
        val timer = Observable.timer(Math.max(5L, 0L), unit, scheduler)
        val mainThread: Scheduler? = AndroidSchedulers.mainThread()
        if (mainThread == null) {
            throw NullPointerException("scheduler == null")
        }
        val bufferSize = Flowable.bufferSize()
        ObjectHelper.verifyPositive(bufferSize, "bufferSize")
        // With delayErrors false, an error is delivered ahead of any items still queued for the
        // main thread.
        val observeOn = timer.observeOn(mainThread, false, bufferSize)
        if (mainThread == null) {
            throw NullPointerException("scheduler == null")
        }
        val source = observeOn.subscribeOn(mainThread)
        source.subscribe(ForwardingConsumer(1, LiveViewTask(this, 0)))
    }


}
