/*
 * Checks TelemetryApi and TelemetryClient. Sending one record must add one entry to calls with
 * kind 2 and an ApiCall that has auto-resolve off, the client-telemetry features, and a
 * MessageInfo of kind 7 holding that same record. The client puts the api name into its extras
 * only when one is given. createServiceInterface maps null to null, wraps a bare binder in a
 * proxy, and returns the interface already attached to the binder under the client's descriptor.
 */
package telemetry;

import static org.junit.Assert.*;

import android.os.Binder;
import apicalls.CallBuilder;
import connection.*;
import messages.MessageInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {

    @Test
    public void sendsOneRecordAsASingleCall() {
        TelemetryApi api = new TelemetryApi(RuntimeEnvironment.getApplication(), TelemetryApi.API, null, null);
        TelemetryRecord record = new TelemetryRecord(1, null);
        api.sendTelemetryRequest(record);
        assertEquals(2, api.calls.get(0)[0]);
        CallBuilder.ApiCall call = (CallBuilder.ApiCall) api.calls.get(0)[1];
        assertFalse(call.autoResolve);
        assertArrayEquals(base.TelemetryFeatures.FEATURES, call.features);
        assertEquals(7, ((MessageInfo) call.call).kind);
        assertSame(record, ((MessageInfo) call.call).argument);
    }

    @Test
    public void clientDescribesServiceExtrasAndProxy() {
        TelemetryClient client = new TelemetryClient(null, null, null, new TelemetryOptions("maps"), null, null);
        assertEquals("maps", client.buildExtras().getString("api"));
        assertTrue(new TelemetryClient(null, null, null, new TelemetryOptions(null), null, null).buildExtras().isEmpty());
        assertNull(client.createServiceInterface(null));
        Binder remote = new Binder();
        assertSame(remote, client.createServiceInterface(remote).asBinder());
        String descriptor = client.getServiceDescriptor();
        TelemetryProxy own = new TelemetryProxy(remote, descriptor, 0);
        remote.attachInterface(own, descriptor);
        assertSame(own, client.createServiceInterface(remote));
    }
}
