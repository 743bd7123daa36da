/*
 * Drives `MainActivity` end to end. A `TestScheduler` is installed as RxJava's computation
 * scheduler, so the 5 s start timer can be stepped exactly. `launch()` shows the connect starts
 * only once the full 5 s have passed. The tests then poll logs and view state with `await`,
 * because connecting and rendering finish on other threads. Setup and teardown reset the static
 * cache, log, licence flag, Rx hook and camera registration so tests do not leak into one another.
 */
package au.com.gardevan.bokitja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import app.decoder.FrameReceiver;
import app.decoder.SoftwareDecodeView;
import app.ipcamera.connect.ConfigCache;
import app.ipcamera.connect.TutkSdk;
import app.liveview.LiveViewFrame;
import com.tutk.IOTC.IOTCAPIs;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String UID = "BKTJ0000000000000001";

    @Before
    public void setUp() {
        // `ConfigCache` is held statically; clearing it makes `getInstance` build a fresh cache
        // for this test.
        ConfigCache.instance = null;
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        // closes the stand-in sessions this test opened
        TutkSdk.deInitialize();
        TutkSdk.licenseSet = false;
        RxJavaPlugins.setComputationSchedulerHandler(null);
        // Registers the test camera again after `deInitialize`, so the next test finds it.
        IOTCAPIs.addCamera(UID, "admin123", "010101", null);
    }

    /** Launches MainActivity and runs the 5 s timer, which starts the connect on the main thread. */
    private LiveViewFrame launch() {
        TestScheduler timer = new TestScheduler();
        // Installed before the activity is built, so the activity's timer is scheduled on `timer`
        // and advances only when stepped.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timer);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LiveViewFrame frame = (LiveViewFrame) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Runs the startup work already posted to the main looper before time is stepped.
        shadowOf(Looper.getMainLooper()).idle();
        timer.advanceTimeBy(4, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // At 4 s the timer has not fired, so no connect has been logged yet.
        assertFalse(logged("connectToCamera called"));
        timer.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // The connect log line carries the UID in brackets, which shows it targets the test
        // camera.
        assertTrue(logged("[" + UID + "] connectToCamera called"));
        return frame;
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 600 rounds of 25 ms, about 15 s; each round idles the main looper so results
        // posted from other threads are applied.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test on timeout instead of letting the later assertions run against an
        // unfinished state.
        assertTrue(done.getAsBoolean());
    }

    private static FrameReceiver receiver() {
        // The frame receiver is the current value of the cache entry's command channel.
        return (FrameReceiver) ConfigCache.getInstance().getEntry(UID).client.getCommandChannel().getValue();
    }

    @Test
    public void behindTheLicenceTheCameraConnectsAndTheRenderPathIsBuilt() throws Exception {
        TutkSdk.licenseSet = true;
        LiveViewFrame frame = launch();
        // Waits until the player has added a view to the render surface, which happens only after
        // a successful connect.
        await(() -> frame.getRenderSurface().getChildCount() > 0);

        assertTrue(logged("connectToCamera - launchConnect success"));
        assertSame(frame.getTextureView(), frame.getRenderSurface().getChildAt(0));
        assertTrue(frame.getPlayer().cameraState.getValue());
        // The player's connection is keyed by the same UID the test registered.
        assertEquals(UID, frame.getPlayer().connection.customId);
        // no media codec under Robolectric: the software renderer is attached to the texture view
        SoftwareDecodeView renderer = (SoftwareDecodeView) receiver().getRenderer();
        assertSame(frame.getTextureView(), renderer.textureView);
        assertSame(renderer, frame.getTextureView().getSurfaceTextureListener());
        // the render path answers and its answer reaches the last observer
        await(() -> logged("here"));
    }

    @Test
    public void withoutTheLicenceTheConnectStopsAndNothingIsRendered() throws Exception {
        LiveViewFrame frame = launch();
        // Both lines must appear: the SDK init failure, followed by the connect timing out.
        await(() -> logged("TuTk SDK Init Fail") && logged("Connect fail with time out"));
        assertFalse(logged("launchConnect success"));
        // `cameraState` never emitted, as opposed to emitting false.
        assertFalse(frame.getPlayer().cameraState.hasValue());
        assertEquals(0, frame.getRenderSurface().getChildCount());
    }
}
