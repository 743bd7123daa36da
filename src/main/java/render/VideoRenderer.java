/*
 * An abstract TextureView listener holding the view and a Surface for subclasses to draw on.
 */
package render;

import android.view.Surface;
import android.view.TextureView;

/** A renderer drawing decoded video on the Surface of a TextureView it listens to. */
public abstract class VideoRenderer implements TextureView.SurfaceTextureListener {
    public TextureView textureView;
    public Surface surface;

    public void setTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    /** Takes the view; a texture that is already there is handed on as if it had just come. */
    public final void attach(TextureView textureView) {
        setTextureView(textureView);
        // TextureView reports availability only when the texture first appears, so for a view that
        // already has one the callback is invoked here by hand with the view's current size.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }
}
