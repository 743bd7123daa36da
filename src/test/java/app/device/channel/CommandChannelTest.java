/*
 * Runs a CommandChannel against the device SDK's API classes to check how the receive loop routes
 * IO-control replies to pending requests, as well as the send loop, the reply timer and the quit
 * callback. connect registers a camera, opens a P2P connection for an AV channel index, and builds
 * the channel with a quit callback that records what it is handed. request gives each code its own
 * list of heard messages, so a test can tell which handler saw which reply. The loops run on their
 * own threads, so the tests poll with await.
 */
package app.device.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.connect.P2pConnector;
import app.ipcamera.connect.TutkSdk;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class CommandChannelTest {
    /**
     * Concurrent collections are used because handlers and the quit callback add from the loop
     * threads while the test thread reads.
     */
    private final Map<Integer, List<CommandMessage>> heard = new ConcurrentHashMap<>();
    private final List<CommandMessage> quits = new CopyOnWriteArrayList<>();
    private IOTCAPIs.Camera camera;
    private CommandChannel channel;
    private int avIndex;

    @Before
    public void connect() {
        // Set before any camera is added or connected.
        TutkSdk.licenseSet = true;
        camera = IOTCAPIs.addCamera("CHANNELTEST00000001", "pw", "010101", "");
        P2pConnector connector = new P2pConnector();
        // The returned channelId is the AV index used by the channel and by every push and lookup
        // below.
        avIndex = P2pConnector.connect(connector, camera.uid, "pw", "010101", "").channelId;
        // The second lambda is the quit callback; its continuation parameter marks it as a Kotlin
        // suspend function.
        channel = new CommandChannel(avIndex, (message, cont) -> {
            quits.add(message);
            return Unit.INSTANCE;
        });
    }

    private CommandRequest request(int code) {
        CommandRequest request = new CommandRequest();
        request.setCode(code);
        // put replaces any earlier list for that code, so each code is requested only once per
        // test.
        heard.put(code, new CopyOnWriteArrayList<>());
        request.setHandler((message, cont) -> {
            heard.get(code).add(message);
            return Unit.INSTANCE;
        });
        return request;
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, then asserts, so a reply that never
     * comes fails the test instead of hanging it.
     */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void receiveLoopRoutesResponsesThenEndsOnFatalStatus() throws Exception {
        // All four requests are pending before any reply is pushed. Afterwards only the requests
        // for the first and the last code have left the list, while the other two remain pending
        // after their replies.
        CommandRequest done = request(45079);
        CommandRequest stays = request(45101);
        CommandRequest notDone = request(45088);
        CommandRequest other = request(0x1111);
        channel.getPendingRequests().addAll(Arrays.asList(done, stays, notDone, other));
        AVAPIs.INSTANCE.pushIOCtrl(avIndex, 45079, new byte[]{0, 1});
        AVAPIs.INSTANCE.pushIOCtrl(avIndex, 45101, new byte[]{0});
        AVAPIs.INSTANCE.pushIOCtrl(avIndex, 45088, new byte[]{0, 0});
        AVAPIs.INSTANCE.pushIOCtrl(avIndex, 0x1111, new byte[]{5});
        channel.startReceiveLoop();
        // Waits for the last-pushed code and then checks an earlier one, so the test relies on
        // replies being handled in push order.
        await(() -> heard.get(0x1111).size() == 1);
        assertEquals(1, heard.get(45079).size());
        assertEquals(5, heard.get(0x1111).get(0).getData()[0]);
        assertEquals(Arrays.asList(stays, notDone), Arrays.asList(channel.getPendingRequests().toArray()));

        // A status of -20015 ends the loop. The still-pending request gets a second message
        // carrying that code, the quit callback gets it too, the channel is marked stopped and the
        // pending list is emptied.
        AVAPIs.INSTANCE.pushStatus(avIndex, -20015);
        await(() -> quits.size() == 1);
        assertEquals(-20015, quits.get(0).getCode());
        assertEquals(-20015, heard.get(45101).get(1).getCode());
        assertTrue(channel.getStopped());
        assertTrue(channel.getPendingRequests().isEmpty());
    }

    @Test
    public void sendLoopSendsQueuedCommandAndAnswerReachesHandler() throws Exception {
        // The camera answers a command with code 0x2222 by replying with the same code and the
        // data {7}.
        camera.replies.put(0x2222, new Object[]{0x2222, new byte[]{7}});
        CommandRequest command = request(0x2222);
        command.setData(new byte[]{1, 2});
        channel.getSendQueue().add(command);
        channel.startReceiveLoop();
        channel.startSendLoop();
        // A 20 s timer is long enough for the answer to arrive first; the empty quit list confirms
        // the timer never fired.
        channel.restartTimer(20000L);
        await(() -> heard.get(0x2222).size() == 1);
        assertEquals(7, heard.get(0x2222).get(0).getData()[0]);
        // The head of the AV channel's sent queue holds the code and data of the first command
        // sent.
        Object[] sent = AVAPIs.INSTANCE.channel(avIndex).sent.peek();
        assertEquals(0x2222, sent[0]);
        assertArrayEquals(new byte[]{1, 2}, (byte[]) sent[1]);
        assertTrue(channel.getPendingRequests().isEmpty());
        assertTrue(quits.isEmpty());
    }

    @Test
    public void unansweredCommandTimesOutWith20016() throws Exception {
        CommandRequest command = request(0x3333);
        channel.getSendQueue().add(command);
        // No receive loop is started and no reply is set up, so the 100 ms timer fires. The
        // handler and the quit callback both get -20016, and the pending list is cleared.
        channel.restartTimer(100L);
        channel.startSendLoop();
        await(() -> quits.size() == 1);
        assertEquals(-20016, heard.get(0x3333).get(0).getCode());
        assertEquals(-20016, quits.get(0).getCode());
        assertTrue(channel.getPendingRequests().isEmpty());
    }
}
