/*
 * Exercises LiveViewTask and ConnectCallback against a LiveViewFrame. Results are read from three
 * places: Robolectric's captured log, the frame's render surface, and the controller's connection
 * and state subjects. setUp clears ConfigCache.instance so that each test gets freshly cached
 * clients, and installs a TestScheduler for computation so the 5 s timer never runs; tearDown
 * restores the default. Mode 0 takes the connect branch and mode 1 the render branch.
 */
package app.liveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.connect.ConnectResult;
import app.decoder.FrameReceiver;
import app.decoder.HardwareDecodeSurfaceListener;
import app.ipcamera.connect.ConfigCache;
import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import rdt.RdtConnection;
import session.CameraConnection;

@RunWith(RobolectricTestRunner.class)
public class LiveViewBranchesTest {
    /**
     * The expected log lines carry this UID, so the frame's controller must be using it.
     */
    private static final String UID = "BKTJ0000000000000001";
    private LiveViewFrame frame;

    @Before
    public void setUp() {
        // Dropping the singleton discards holders cached by other tests, so getEntry(UID) returns
        // a client created for this test.
        ConfigCache.instance = null;
        ShadowLog.clear();
        // the 5 s timer never fires here
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
        // The frame is created after the scheduler handler is installed, so anything it schedules
        // on computation runs on a TestScheduler.
        frame = new LiveViewFrame(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Passing null restores RxJava's default computation scheduler for later tests.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /**
     * True when any captured message, under any tag, contains the text; entries with a null
     * message are skipped.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(text));
    }

    @Test
    public void connectOffTheMainThreadIsRefusedAndLogged() throws Exception {
        // Running invoke off the main thread makes the LiveData observe call throw; the error is
        // logged as a play error and launchConnect is never reached.
        Thread worker = new Thread(() -> new LiveViewTask(frame, 0).invoke(null));
        worker.start();
        worker.join();
        assertTrue(logged("Video Play Error"));
        assertTrue(logged("Cannot invoke observe on a background thread"));
        assertFalse(logged("launchConnect"));
    }

    @Test
    public void renderPathWithoutConnectionIsLoggedAndStillAnswers() {
        // With no connection set, mode 1 logs the null liveview under the controller's tag and
        // adds no view, yet it still returns an Observable that emits true.
        Object answer = new LiveViewTask(frame, 1).invoke(true);
        assertTrue(ShadowLog.getLogsForTag("BriririoController").stream()
                .anyMatch(l -> ("[" + UID + "] initVideoParams called with null liveview").equals(l.msg)));
        assertEquals(0, frame.getRenderSurface().getChildCount());
        assertEquals(Boolean.TRUE, ((Observable<?>) answer).blockingFirst());
    }

    @Test
    public void hardwareRendererIsAttachedWhenTheReceiverHasACodec() {
        BriririoController player = frame.getPlayer();
        // Giving the player a connection lets the render path go on to the renderer setup.
        player.connection = player.createConnection();
        // This is the FrameReceiver held by the client cached for UID.
        FrameReceiver receiver = (FrameReceiver) ConfigCache.getInstance().getEntry(UID).client.getCommandChannel().getValue();
        // Marking a codec as available selects the hardware renderer.
        receiver.setHwCodecAvailable(true);

        new LiveViewTask(frame, 1).invoke(true);
        // a second camera state reruns the setup on the same frame
        new LiveViewTask(frame, 1).invoke(true);

        // After two runs there is still exactly one child, so the setup does not add the texture
        // view a second time.
        assertEquals(1, frame.getRenderSurface().getChildCount());
        assertSame(frame.getTextureView(), frame.getRenderSurface().getChildAt(0));
        HardwareDecodeSurfaceListener renderer = (HardwareDecodeSurfaceListener) receiver.getRenderer();
        assertSame(frame.getTextureView(), renderer.textureView);
        // The renderer is bound both ways: it holds the texture view and is also that view's
        // surface texture listener.
        assertSame(renderer, frame.getTextureView().getSurfaceTextureListener());
    }

    @Test
    public void connectResultsSetStateOnlyOnSuccess() {
        BriririoController player = frame.getPlayer();
        ConnectResult failed = new ConnectResult();
        // The non-zero code makes the result a failure, and its message is what appears in the
        // error log.
        failed.code = -20009;
        failed.message = "wrong password";
        // Mode 0 logs under connectToCamera and mode 1 under connectToRdtBusiness.
        new ConnectCallback(player, 0).onResult(new CameraConnection(), failed);
        new ConnectCallback(player, 1).onResult(new RdtConnection(), failed);
        assertTrue(logged("[" + UID + "] connectToCamera - launchConnect error - wrong password"));
        assertTrue(logged("[" + UID + "] connectToRdtBusiness - launchConnect error - wrong password"));
        // A failure leaves connection null and sets neither state subject.
        assertNull(player.connection);
        assertFalse(player.cameraState.hasValue());
        assertFalse(player.rdtState.hasValue());

        // A default ConnectResult counts as success; in mode 1 only rdtState becomes true, and
        // cameraState stays empty.
        new ConnectCallback(player, 1).onResult(new RdtConnection(), new ConnectResult());
        assertTrue(player.rdtState.getValue());
        assertFalse(player.cameraState.hasValue());
    }
}
