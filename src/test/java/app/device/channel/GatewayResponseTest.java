/*
 * Checks that the CommandChannel receive loop matches a reply by a request's gateway code as well
 * as by its plain code, hands the reply data to the handler, and keeps running afterwards. The
 * test connects its own camera and builds the channel with a null quit callback, so nothing here
 * relies on quit reporting.
 */
package app.device.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.connect.P2pConnector;
import app.ipcamera.connect.TutkSdk;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GatewayResponseTest {
    private final List<CommandMessage> heard = new CopyOnWriteArrayList<>();

    private CommandRequest request(Integer code, Integer gatewayCode) {
        CommandRequest request = new CommandRequest();
        request.setCode(code);
        request.setGatewayCode(gatewayCode);
        request.setHandler((message, cont) -> {
            heard.add(message);
            return Unit.INSTANCE;
        });
        return request;
    }

    @Test
    public void gatewayReplyIsParsedAndDeliveredAndTheLoopGoesOn() throws Exception {
        TutkSdk.licenseSet = true;
        IOTCAPIs.addCamera("GATEWAYTEST00000001", "pw", "010101", "");
        int avIndex = P2pConnector.connect(new P2pConnector(), "GATEWAYTEST00000001", "pw", "010101", "").channelId;
        CommandChannel channel = new CommandChannel(avIndex, null);
        // This request's own code is 0x0300, but its reply is pushed under gateway code 45233; the
        // handler hearing it shows replies are matched by gatewayCode.
        channel.getPendingRequests().add(request(0x0300, 45233));
        channel.getPendingRequests().add(request(0x1111, null));
        // The 41-byte reply has 'A' at offset 0 and 3 at offset 32, and the rest is zero. Only the
        // first delivered byte is checked.
        byte[] reply = new byte[41];
        reply[0] = 'A';
        reply[32] = 3;
        AVAPIs.INSTANCE.pushIOCtrl(avIndex, 45233, reply);
        AVAPIs.INSTANCE.pushIOCtrl(avIndex, 0x1111, new byte[]{5});
        channel.startReceiveLoop();
        // Same polling as await elsewhere: at most about five seconds for both replies.
        for (int i = 0; i < 100 && heard.size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, heard.size());
        assertEquals('A', heard.get(0).getData()[0]);
        assertEquals(5, heard.get(1).getData()[0]);
        assertTrue(channel.getPendingRequests().isEmpty());
        assertFalse(channel.getStopped());
        // The loop was still live, as getStopped was false just above; this marks the channel
        // stopped once the assertions pass.
        channel.setStopped(true);
    }
}
