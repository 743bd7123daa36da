/*
 * Checks the shared TextureView contract of the hardware and software renderers, and that
 * DecodeTask swaps a hardware renderer for a software one, attaches the view, starts frame receive
 * and calls back.
 */
package app.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import app.core.DecodeTask;
import com.briririo.p2p.tutk.jni.JNINativeDecode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import render.VideoRenderer;

@RunWith(RobolectricTestRunner.class)
public class RendererSurfaceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Shared by both renderer types, which must behave alike here.
     */
    private void surfaceIsMadeOnceAndTheTextureIsKeptAcrossDestroy(VideoRenderer renderer) {
        TextureView first = new TextureView(app);
        SurfaceTexture texture = new SurfaceTexture(0);
        first.setSurfaceTexture(texture);
        // the texture is already there, so attaching hands it on at once
        renderer.attach(first);
        // Attaching makes the renderer the view's listener and creates its Surface from the
        // existing texture.
        assertSame(renderer, first.getSurfaceTextureListener());
        Surface made = renderer.surface;
        assertNotNull(made);

        // Returning false tells TextureView not to release the texture, so the renderer keeps it;
        // only the view reference is dropped.
        assertFalse(renderer.onSurfaceTextureDestroyed(texture));
        assertNull(renderer.textureView);

        TextureView second = new TextureView(app);
        renderer.setTextureView(second);
        // A new texture arrives but the Surface is not remade, and the kept texture is put back
        // into the second view in place of the new one.
        renderer.onSurfaceTextureAvailable(new SurfaceTexture(1), 1, 1);
        assertSame(made, renderer.surface);
        assertSame(texture, second.getSurfaceTexture());
    }

    @Test
    public void hardwareAndSoftwareRenderersMakeTheSurfaceOnceAndKeepTheTexture() {
        surfaceIsMadeOnceAndTheTextureIsKeptAcrossDestroy(new HardwareDecodeSurfaceListener());
        FrameReceiver receiver = new FrameReceiver(app, new JNINativeDecode());
        // The software view takes the receiver's decoder and a LaunchLambda on the same receiver.
        surfaceIsMadeOnceAndTheTextureIsKeptAcrossDestroy(
                new SoftwareDecodeView(app, receiver.getDecoder(), new LaunchLambda(receiver, 0)));
    }

    @Test
    public void decodeTaskSwitchesToSoftwareDecodingAttachesStartsAndCallsBack() {
        FrameReceiver receiver = new FrameReceiver(app, new JNINativeDecode());
        // The receiver starts with a hardware renderer and the hardware codec marked available, so
        // the switch is visible.
        receiver.setHwCodecAvailable(true);
        receiver.setRenderer(new HardwareDecodeSurfaceListener());
        TextureView view = new TextureView(app);
        boolean[] done = {false};
        Function0<Unit> onDone = () -> {
            done[0] = true;
            return Unit.INSTANCE;
        };
        ShadowLog.clear();

        // Runs synchronously: the asserts below need no looper idle, except for the frame receive.
        new DecodeTask(receiver, view, onDone, 1).invoke();

        assertTrue(receiver.getRenderer() instanceof SoftwareDecodeView);
        assertFalse(receiver.getHwCodecAvailable());
        assertSame(view, receiver.getRenderer().textureView);
        assertSame(receiver.getRenderer(), view.getSurfaceTextureListener());
        assertTrue(done[0]);
        // started: the frame receive launched on the receiver's scope runs on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogs().stream()
                .filter(l -> "ReceiveFrameData data cancel success".equals(l.msg)).count());
    }
}
