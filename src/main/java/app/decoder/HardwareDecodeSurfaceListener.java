/*
 * A VideoRenderer that becomes the listener of the TextureView it is given. The first time a
 * texture is available, it creates the renderer's Surface from that view's texture. It also keeps
 * the texture handed to the destroy callback, so a later availability can put that texture back on
 * the view. Returning false from the destroy callback tells Android not to release the texture,
 * which is what makes that reuse possible.
 */
package app.decoder;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import logging.ErrorReporter;
import kotlin.jvm.internal.Intrinsics;
import render.VideoRenderer;

public final class HardwareDecodeSurfaceListener extends VideoRenderer implements TextureView.SurfaceTextureListener {
    public SurfaceTexture lastSurfaceTexture;

    @Override
    public final void setTextureView(TextureView textureView) {
        if (this.textureView != null && !Intrinsics.areEqual(this.textureView, textureView)) {
            this.textureView = null;
        }
        this.textureView = textureView;
        if (textureView != null) {
            // Registering here is what routes the surface callbacks below to this renderer.
            textureView.setSurfaceTextureListener(this);
        }
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Intrinsics.checkNotNullParameter(surface, "surface");
        // The Surface is built from the view's own texture, not from the surface argument, and
        // checkNotNull throws if no view has been set.
        if (this.surface == null) {
            TextureView textureView = this.textureView;
            Intrinsics.checkNotNull(textureView);
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            this.surface = new Surface(surfaceTexture);
        } else if (this.lastSurfaceTexture != null) {
            TextureView textureView2 = this.textureView;
            if (textureView2 != null) {
                textureView2.setSurfaceTexture(this.lastSurfaceTexture);
            }
        }
        ErrorReporter.e("HardWareDecode: onSurfaceTextureAvailable() method invoke");
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Intrinsics.checkNotNullParameter(surface, "surface");
        this.lastSurfaceTexture = surface;
        // Only the view reference is dropped here; the Surface and the saved texture stay for the
        // next onSurfaceTextureAvailable.
        this.textureView = null;
        ErrorReporter.e("release mTextureView");
        ErrorReporter.e("HardWareDecode: onSurfaceTextureDestroyed() method invoke");
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Intrinsics.checkNotNullParameter(surface, "surface");
        ErrorReporter.e("HardWareDecode: onSurfaceTextureSizeChanged() method invoke");
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        Intrinsics.checkNotNullParameter(surface, "surface");
    }
}
