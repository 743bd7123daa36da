/*
 * Exercises the camera connect path end to end. A MessageInfo is built for a UID that
 * IOTCAPIs.addCamera has registered, launchConnect runs a ConnectRequest, and the request's
 * callback reports the outcome. The view model's session, buffer and liveData carry the state that
 * the assertions poll. After either an explicit disconnect or a status pushed onto the AV channel,
 * the P2pConnector's ids must be reset to -1 and the IOTC session closed. Further tests cover an
 * unregistered UID, TutkSdk initialization retrying only its failed step, and ConfigCache keeping
 * one ClientHolder per UID.
 */
package app.ipcamera.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.St_SInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.connect.ConnectResult;
import app.decoder.FrameReceiver;
import app.connect.P2pConnector;
import client.MessageInfo;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import session.CameraConnection;
import session.ConnectRequest;

@RunWith(RobolectricTestRunner.class)
public class ConnectRetryLoopTest {
    /**
     * Every test starts with the licence flag set, because tutkInitRetriesOnlyFailedSteps shows
     * that initialize returns false without it; that test clears the flag and then sets it back
     * itself.
     */
    @Before
    public void licence() {
        TutkSdk.licenseSet = true;
    }

    /**
     * Loops until the LiveData holds a value that is neither null nor unwanted, draining the main
     * looper each round so that posted values land. It gives up after 200 rounds of 50 ms, about
     * 10 s, and returns whatever is there, possibly null or unwanted, so the caller's assertEquals
     * shows the timeout.
     */
    private static Object awaitValue(LiveData<?> data, Object unwanted) throws InterruptedException {
        for (int i = 0; i < 200 && (data.getValue() == null || data.getValue().equals(unwanted)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return data.getValue();
    }

    /**
     * The password is stored in the options field of a fresh CameraConnection; the tests pass
     * "pw", the same password that addCamera registers.
     */
    private static CameraConnection camera(String password) {
        CameraConnection connection = new CameraConnection();
        connection.options = password;
        return connection;
    }

    /**
     * Wraps the UID in a MessageInfo backed by a new ClientHolder on the Robolectric application;
     * no test reads the two empty strings or "mac".
     */
    private static MessageInfo client(String uid) {
        return new MessageInfo(new ClientHolder(RuntimeEnvironment.getApplication(), "", ""), uid, "mac");
    }

    @Test
    public void launchConnectStartsCommandChannelAndDisconnectReleases() throws Exception {
        // The UID must be registered before connecting; failedAttemptsPostTheLastCode leaves its
        // UID unregistered to reach the failure path.
        IOTCAPIs.addCamera("RETRYTEST0000000001", "pw", "010101", "");
        MessageInfo info = client("RETRYTEST0000000001");
        CameraConnection camera = camera("pw");
        CountDownLatch heard = new CountDownLatch(1);
        AtomicReference<Object> connection = new AtomicReference<>();
        AtomicReference<ConnectResult> result = new AtomicReference<>();
        // The callback may run on another thread, so it stores its values in atomics first and
        // counts down the latch last, which makes both values visible once await returns.
        info.launchConnect(new ConnectRequest(camera, 0, (conn, r) -> {
            connection.set(conn);
            result.set(r);
            heard.countDown();
        }));
        assertTrue(heard.await(10, TimeUnit.SECONDS));
        assertEquals(camera, connection.get());
        // A status of 0 marks the successful connect; after disconnect the same field goes back to
        // null.
        assertEquals(Integer.valueOf(0), result.get().status);
        IpCameraController controller = info.viewModel.session;
        assertNotNull(controller.getConnection().getReceiveJob());
        assertNotNull(controller.getConnection().getSendJob());
        // buffer must reach 0 on success, where the failing connect posts -19 instead.
        assertEquals(0, awaitValue(info.viewModel.buffer, null));

        // The session id and channel id are read now because disconnect resets them to -1.
        P2pConnector connector = controller.getCameraClient().getValue();
        int sid = connector.connectResult.sessionId;
        int avIndex = connector.connectResult.channelId;
        // disconnect is a suspend function, so runBlocking drives it from Java by handing it the
        // continuation.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> controller.disconnect(cont));
        assertNull(connector.connectResult.status);
        assertEquals(-1, connector.connectResult.sessionId);
        assertEquals(-1, connector.sessionId);
        assertEquals(-1, connector.channelId);
        assertSessionClosed(sid, "RETRYTEST0000000001");
        // After disconnect the AV channel index must no longer resolve to a channel.
        assertNull(AVAPIs.INSTANCE.channel(avIndex));
        // The receive job must have completed, so no receive loop outlives the disconnect.
        assertTrue(controller.getConnection().getReceiveJob().isCompleted());
    }

    @Test
    public void sessionLossFromReceiveLoopDisconnects() throws Exception {
        IOTCAPIs.addCamera("RETRYTEST0000000002", "pw", "010101", "");
        MessageInfo info = client("RETRYTEST0000000002");
        CountDownLatch heard = new CountDownLatch(1);
        info.launchConnect(new ConnectRequest(camera("pw"), 0, (conn, r) -> heard.countDown()));
        assertTrue(heard.await(10, TimeUnit.SECONDS));
        P2pConnector connector = info.viewModel.session.getCameraClient().getValue();
        int sid = connector.connectResult.sessionId;
        // Pushing a status onto the AV channel makes the receive loop see the session as lost; the
        // connector must then tear itself down without any disconnect call.
        AVAPIs.INSTANCE.pushStatus(connector.connectResult.channelId, -20010);
        // Waits up to 100 rounds of 50 ms, about 5 s, until the session id is -1 and the status is
        // null.
        for (int i = 0; i < 100 && (connector.connectResult.sessionId != -1 || connector.connectResult.status != null); i++) {
            Thread.sleep(50);
        }
        assertEquals(-1, connector.connectResult.sessionId);
        assertNull(connector.connectResult.status);
        assertSessionClosed(sid, "RETRYTEST0000000002");
    }

    @Test
    public void failedAttemptsPostTheLastCode() throws Exception {
        // No addCamera call is made for this UID, so every connect attempt fails.
        MessageInfo info = client("RETRYTEST0000000404");
        CountDownLatch heard = new CountDownLatch(1);
        info.launchConnect(new ConnectRequest(camera("pw"), 0, (conn, r) -> heard.countDown()));
        // buffer receives the last failure code, -19. liveData starts at 0, so awaitValue skips 0
        // and waits for the same code.
        assertEquals(-19, awaitValue(info.viewModel.buffer, null));
        assertEquals(-19, awaitValue(info.viewModel.liveData, 0));
        // The latch is never counted down: a failed connect never invokes the request's callback.
        assertEquals(1, heard.getCount());
    }

    @Test
    public void tutkInitRetriesOnlyFailedSteps() {
        // deInitialize first, so state left over from earlier tests does not affect the result.
        TutkSdk.deInitialize();
        TutkSdk.licenseSet = false;
        // Without the licence, initialize still reports failure even though both the IOTC and AV
        // steps have completed, so the licence check is separate from those steps.
        assertFalse(TutkSdk.initialize());
        assertTrue(TutkSdk.iotcReady && TutkSdk.avReady);
        TutkSdk.licenseSet = true;
        // Setting the licence alone is enough for the second call to succeed.
        assertTrue(TutkSdk.initialize());

        TutkSdk.deInitialize();
        assertFalse(TutkSdk.iotcReady || TutkSdk.avReady);
        // Forcing a non-zero AV initialize result makes only the AV step fail, while the IOTC step
        // stays ready.
        AVAPIs.INSTANCE.initializeResult = -20019;
        try {
            assertFalse(TutkSdk.initialize());
            assertTrue(TutkSdk.iotcReady);
            assertFalse(TutkSdk.avReady);
        } finally {
            // The reset happens in finally, so a failed assertion cannot leave AV init failing for
            // later tests.
            AVAPIs.INSTANCE.initializeResult = 0;
        }
        // With iotcReady already true, this call only has to redo the AV step, and it succeeds.
        assertTrue(TutkSdk.initialize());
    }

    @Test
    public void configCacheKeepsOneClientPerUidWithTheModelRules() {
        ConfigCache cache = ConfigCache.getInstance();
        ClientHolder kept = cache.loadEntry("CACHETEST0000000001", "011002");
        // Loading the same UID again with a different model code returns the same holder and keeps
        // the first code, 011002.
        assertSame(kept, cache.loadEntry("CACHETEST0000000001", "010101"));
        assertSame(kept, cache.getEntry("CACHETEST0000000001"));
        assertEquals("011002", kept.client.getModelCode());
        // For model code 010101 the client's stored model code is empty, so the model rules decide
        // which codes are kept.
        assertEquals("", cache.loadEntry("CACHETEST0000000002", "010101").client.getModelCode());
        // a key never loaded gets its own holder
        assertNotNull(cache.getEntry("CACHETEST0000000003"));
        // A cached client's command channel holds a FrameReceiver.
        assertTrue(kept.client.getCommandChannel().getValue() instanceof FrameReceiver);
    }

    /** Another test's connect may already have taken the freed id, but not for this camera. */
    private static void assertSessionClosed(int sid, String uid) {
        // The check passes when IOTC_Session_Check returns -14 for the id, or when the id now
        // belongs to a session whose UID does not start with this camera's UID.
        St_SInfo info = new St_SInfo();
        assertTrue(IOTCAPIs.INSTANCE.IOTC_Session_Check(sid, info) == -14
                || !new String(info.UID, StandardCharsets.US_ASCII).startsWith(uid));
    }
}
