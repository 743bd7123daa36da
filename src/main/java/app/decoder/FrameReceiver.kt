/*
 * Holds the application context, a native decoder and an optional renderer in a coroutine scope
 * backed by MainScope, so its coroutines run on the main dispatcher under a supervisor job; its
 * receive call only logs.
 */
package app.decoder

import android.app.Application
import android.content.Context
import android.media.MediaCodecList
import com.briririo.p2p.tutk.jni.JNINativeDecode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import logging.ErrorReporter
import render.VideoRenderer
import kotlin.coroutines.CoroutineContext

internal class FrameReceiver(
    application: Application,
    val decoder: JNINativeDecode,
) : CoroutineScope {
    val context: Context = application
    private val scope: CoroutineScope = MainScope()
    var renderer: VideoRenderer? = null

    // True when the platform offers at least one media codec
    var hwCodecAvailable = try {
        // The class is looked up by reflection first, so if it is missing the
        // ClassNotFoundException is caught, logged and gives false instead of failing
        // construction.
        Class.forName("android.media.MediaCodecList")
        MediaCodecList.getCodecCount() > 0
    } catch (e: ClassNotFoundException) {
        ErrorReporter.d(e.message)
        false
    }

    suspend fun receiveFrameData() {
        ErrorReporter.e("ReceiveFrameData data cancel success")
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
