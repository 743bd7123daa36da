package telemetry;

import static org.junit.Assert.*;

import android.os.Binder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apicalls.CallBuilder;
import base.TelemetryFeatures;
import connection.TelemetryOptions;
import connection.TelemetryRecord;
import messages.MessageInfo;

/** Job 11: client telemetry request, client descriptor, extras and proxy. */
@RunWith(RobolectricTestRunner.class)
public class TelemetryTest {
    private static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    @Test
    public void sendsOneRecordAsASingleCall() {
        TelemetryApi api = new TelemetryApi(RuntimeEnvironment.getApplication(), TelemetryApi.API, null, null);
        TelemetryRecord record = new TelemetryRecord(1, null);
        assertFalse(api.sendTelemetryRequest(record).isComplete());
        assertEquals("ClientTelemetry.API", TelemetryApi.API.name);
        Object[] call = api.calls.get(0);
        assertEquals(2, call[0]);
        CallBuilder.ApiCall built = (CallBuilder.ApiCall) call[1];
        assertEquals(0, built.methodKey);
        assertFalse(built.autoResolve);
        assertArrayEquals(TelemetryFeatures.FEATURES, built.features);
        assertEquals(7, ((MessageInfo) built.call).kind);
        assertSame(record, ((MessageInfo) built.call).argument);
    }

    @Test
    public void clientDescribesServiceExtrasAndProxy() {
        TelemetryClient client = (TelemetryClient) new TelemetryClientBuilder(0).createConnection(RuntimeEnvironment.getApplication(),
                null, null, new TelemetryOptions("maps"), null, null);
        assertEquals(270, client.serviceId);
        assertEquals("maps", client.buildExtras().getString("api"));
        assertTrue(new TelemetryClient(null, null, null, new TelemetryOptions(null), null, null).buildExtras().isEmpty());
        assertEquals(DESCRIPTOR, client.getServiceDescriptor());
        assertNull(client.createServiceInterface(null));
        Binder remote = new Binder();
        TelemetryProxy proxy = (TelemetryProxy) client.createServiceInterface(remote);
        assertSame(remote, proxy.asBinder());
        Binder local = new Binder();
        TelemetryProxy own = new TelemetryProxy(local, DESCRIPTOR, 0);
        local.attachInterface(own, DESCRIPTOR);
        assertSame(own, client.createServiceInterface(local));
    }
}
