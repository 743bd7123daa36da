package app.decoder;

/** Hears the scale of a ZoomTextureView. */
public interface ScaleListener {
}
