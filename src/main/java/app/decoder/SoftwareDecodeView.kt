/*
 * Renders into a TextureView by acting as its surface-texture listener. Attaching a view registers
 * this object, the first available texture is wrapped in a Surface, and a destroyed texture is
 * kept and handed back to the next view instead of being released. Frame delivery is started
 * separately through the supplied launch callable, and most callbacks only log.
 */
package app.decoder

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.view.WindowManager
import com.briririo.p2p.tutk.jni.JNINativeDecode
import logging.ErrorReporter
import render.VideoRenderer

internal class SoftwareDecodeView(
    context: Context,
    decoder: JNINativeDecode,
    private val launch: LaunchLambda,
) : VideoRenderer(), TextureView.SurfaceTextureListener {

    private val rate =
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay.refreshRate
    private var savedSurfaceTexture: SurfaceTexture? = null

    override fun setTextureView(textureView: TextureView?) {
        this.textureView = textureView
        // Registering here is what later triggers setupSurface through onSurfaceTextureAvailable.
        this.textureView?.surfaceTextureListener = this
    }

    private fun setupSurface() {
        if (surface == null) {
            // This needs textureView to be set and to hold a texture; otherwise the !! throws.
            surface = Surface(textureView!!.surfaceTexture)
        } else {
            // Reattach the texture kept when the previous view was destroyed
            savedSurfaceTexture?.let { textureView?.setSurfaceTexture(it) }
        }
    }

    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int,
    ) {
        setupSurface()
        ErrorReporter.e("SoftWareDecode: onSurfaceTextureAvailable() method invoke")
    }

    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture,
        width: Int,
        height: Int,
    ) {
        ErrorReporter.e("SoftWareDecode: onSurfaceTextureSizeChanged() method invoke")
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        savedSurfaceTexture = surface
        textureView = null
        ErrorReporter.e("release mTextureView")
        ErrorReporter.e("SoftWareDecode: onSurfaceTextureDestroyed() method invoke")
        // Returning false tells TextureView not to release the texture, so savedSurfaceTexture
        // stays usable for reattachment in setupSurface.
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    /** Starts receiving frames for this view. */
    fun start() {
        launch.invoke()
    }
}
