package app.firebase.bridge;

import static org.junit.Assert.*;

import G1.*;
import android.os.*;
import com.google.android.gms.internal.measurement.p0_2;
import java.util.*;
import measurement.OnEventListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: Crashlytics breadcrumbs, analytics session start, debug check, events by app id, listeners. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsRolesTest {

    @Test
    public void breadcrumbsGoToTheRegisteredReceiverAsJson() {
        ServiceAdapter adapter = new ServiceAdapter(0, 0);
        Bundle params = new Bundle();
        params.putInt("value", 3);
        adapter.d("dropped", params);
        Z1.u_2 controller = new Z1.u_2(System.currentTimeMillis() - 5000);
        adapter.a(new Z1.t_2(controller));
        adapter.d("buy", params);
        String line = controller.log.get(0);
        assertTrue(line, line.endsWith(" $A$:{\"name\":\"buy\",\"parameters\":{\"value\":3}}"));
        long relative = Long.parseLong(line.substring(0, line.indexOf(' ')));
        assertTrue(relative >= 5000 && relative < 60000);
        assertEquals(1, controller.log.size());
    }

    @Test
    public void sessionStartsAfterTimeoutAndLogsIdAndFirstFetchReason() {
        q1_2 manager = new q1_2();
        n0_2 scion = new n0_2();
        manager.m = scion;
        manager.settings.I.value = "fetch";
        ServiceAdapter adapter = new ServiceAdapter(0, manager);
        adapter.updateSession(1_900_000_000L, false);
        assertEquals(1, manager.engagementResets);
        assertArrayEquals(new Object[]{"auto", "_sid", 1_900_000L, 1_900_000_000L}, manager.userProperties.get(0));
        assertEquals(1_900_000L, manager.settings.D.value);
        assertFalse(manager.settings.y.b());
        assertEquals("_s", manager.events.get(0)[3]);
        assertEquals(1_900_000L, ((Bundle) manager.events.get(0)[1]).getLong("_sid"));
        assertEquals("_ssr", manager.events.get(1)[3]);
        assertEquals("fetch", ((Bundle) manager.events.get(1)[1]).getString("_ffr"));
        adapter.updateSession(1_900_001_000L, false);
        assertEquals(2, manager.events.size());
        assertEquals(1_900_001_000L, manager.settings.C.value);
        // Collection off: the flag stays set and nothing is logged until a later update.
        scion.enabled = false;
        manager.settings.I.value = null;
        adapter.updateSession(1_999_000_000L, false);
        assertTrue(manager.settings.y.b());
        assertEquals(2, manager.events.size());
        scion.enabled = true;
        adapter.updateSession(1_999_000_500L, false);
        assertEquals(3, manager.events.size());
    }

    @Test
    public void debugLoggingOnlyWithoutCustomAppIdAndAtDebugLevel() {
        n0_2 scion = new n0_2();
        scion.u.level = 3;
        assertTrue(new ServiceAdapter(scion).shouldLogDebug());
        scion.n = "custom";
        assertFalse(new ServiceAdapter(scion).shouldLogDebug());
        scion.n = null;
        scion.u.level = 4;
        assertFalse(new ServiceAdapter(scion).shouldLogDebug());
    }

    @Test
    public void eventsWithoutAppIdAreLoggedAndDropped() {
        D1_2 host = new D1_2();
        ServiceAdapter adapter = new ServiceAdapter(0, host);
        adapter.i("", "click", Bundle.EMPTY);
        host.x = new n0_2();
        adapter.i(null, "click", Bundle.EMPTY);
        assertEquals(List.of("AppId not known when logging event: click"), host.x.u.r.lines);
        assertTrue(host.logged.isEmpty());
        adapter.i("app", "click", Bundle.EMPTY);
        assertArrayEquals(new Object[]{"app", "click", Bundle.EMPTY}, host.logged.get(0));
    }

    @Test
    public void listenersRegisterOnceRemotelyOrQueued() {
        p0_2 sdk = new p0_2();
        ServiceAdapter adapter = new ServiceAdapter(0, sdk);
        OnEventListener listener = (t, b, o, n) -> { };
        adapter.registerEventListener(listener);
        adapter.registerEventListener(listener);
        assertEquals(1, sdk.e.size());
        assertEquals(1, sdk.queued.size());
        List<Object> remote = new ArrayList<>();
        sdk.h = remote::add;
        adapter.registerEventListener((t, b, o, n) -> { });
        assertEquals(1, remote.size());
        sdk.h = w -> { throw new RemoteException(); };
        adapter.registerEventListener((t, b, o, n) -> { });
        assertEquals(3, sdk.e.size());
        assertEquals(2, sdk.queued.size());
    }
}
