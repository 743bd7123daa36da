package app.liveview

import L3.l_2
import W3.L_2
import W3.S_2
import W3.x_2
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import au.com.gardevan.bokitja.R
import app.decoder.ZoomTextureView
import playback.PlaybackConfig
import java.util.concurrent.TimeUnit

/**
 * Inflates the player layout into this frame and schedules the live view start.
 */
class LiveViewFrame(context: Context) : FrameLayout(context, null) {
    val player: BriririoController = BriririoController(PlaybackConfig())
    val renderSurface: FrameLayout
    val textureView: ZoomTextureView

    companion object {
        const val DEFAULT_MODE: Int = 0
    }

    init {
        val inflater = context.getSystemService("layout_inflater") as LayoutInflater
        val view = inflater.inflate(R.layout.player, this)
        renderSurface = view.findViewById<FrameLayout>(R.id.camera_container)
        textureView = ZoomTextureView(context)
        view.findViewById<FrameLayout>(2131230826)

        // Start the live view once a 5 second timer fires on the main thread.
        val unit = TimeUnit.SECONDS
        val scheduler: l_2 = e4.e_2.b
        R3.a_2.b(unit, "unit is null")
        R3.a_2.b(scheduler, "scheduler is null")
        // Clamps the delay to zero or more, so 5 stays 5.
        val timer = S_2(Math.max(5L, 0L), unit, scheduler)
        val mainThread: l_2? = M3.c_2.a
        if (mainThread == null) {
            throw NullPointerException("scheduler == null")
        }
        val bufferSize = L3.a_2.a
        R3.a_2.c(bufferSize, "bufferSize")
        val observeOn = x_2(timer, mainThread, bufferSize)
        if (mainThread == null) {
            throw NullPointerException("scheduler == null")
        }
        val source = L_2(observeOn, mainThread, 0)
        // When the timer fires, a mode 0 task connects the player on the main thread.
        source.b(T3.b_2(ForwardingConsumer(1, LiveViewTask(this, 0))))
    }


}
