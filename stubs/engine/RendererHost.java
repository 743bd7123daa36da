// Stand-in for the Flutter engine holder whose FlutterJNI bridge receives the display metrics
// (FlutterJNI.updateDisplayMetrics); the bridge keeps the last metrics it was given.
package engine;

public class RendererHost {
    public final NativeBridge nativeBridge = new NativeBridge();

    public static final class NativeBridge {
        public int displayId;
        public float width;
        public float height;
        public float density;

        public void updateDisplayMetrics(int displayId, float width, float height, float density) {
            this.displayId = displayId;
            this.width = width;
            this.height = height;
            this.density = density;
        }
    }
}
