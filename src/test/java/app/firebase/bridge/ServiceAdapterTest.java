/*
 * ServiceAdapter takes many roles, chosen by its constructor arguments. Each test builds one
 * adapter for a single role and checks it through collaborators that expose what they recorded as
 * plain fields (events, log lines, listener lists, queues). The roles covered are breadcrumbs,
 * session starts, debug logging, event logging, listener registration, protobuf field writing,
 * network type names, reflective construction, service proxies, localized strings, cached
 * settings, window layout listeners, scheduler config and a dialog fragment observer.
 */
package app.firebase.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import measurement.*;
import android.app.Activity;
import android.os.*;
import android.content.ContextWrapper;
import android.net.NetworkCapabilities;
import android.view.View;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;
import measurement.protobuf.*;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class ServiceAdapterTest {
    @Test
    public void breadcrumbsGoToTheRegisteredReceiverAsJson() {
        ServiceAdapter adapter = new ServiceAdapter(0, 0);
        Bundle params = new Bundle();
        params.putInt("value", 3);
        // This event is sent before any breadcrumb handler is registered, and log.get(0) is the
        // later "buy" event, so nothing is kept for it.
        adapter.onEvent("dropped", params);
        // The controller starts five seconds in the past, so the millisecond prefix of the line is
        // at least 5000; the 60000 bound leaves slack for slow runs.
        crashlytics.CrashlyticsController controller = new crashlytics.CrashlyticsController(System.currentTimeMillis() - 5000);
        adapter.registerBreadcrumbHandler(new crashlytics.BreadcrumbHandler(controller));
        adapter.onEvent("buy", params);
        String line = controller.log.get(0);
        // A line is the time since start, a space, "$A$:", then JSON holding the event name and
        // its parameters.
        assertTrue(line, line.endsWith(" $A$:{\"name\":\"buy\",\"parameters\":{\"value\":3}}"));
        long relative = Long.parseLong(line.split(" ")[0]);
        assertTrue(relative >= 5000 && relative < 60000);
    }

    @Test
    public void sessionStart() {
        SessionManager manager = new SessionManager();
        MeasurementScion scion = new MeasurementScion();
        manager.scion = scion;
        manager.settings.firstFetchReason.value = "fetch";
        ServiceAdapter adapter = new ServiceAdapter(0, manager);
        // The time is in milliseconds, and the _sid value is that time divided by 1000. Two events
        // follow: "_s", then one whose bundle carries the first-fetch reason as _ffr.
        adapter.updateSession(1_900_000_000L, false);
        assertArrayEquals(new Object[]{"auto", "_sid", 1_900_000L, 1_900_000_000L}, manager.userProperties.get(0));
        assertFalse(manager.settings.sessionStartPending.get());
        assertEquals("_s", manager.events.get(0)[3]);
        assertEquals("fetch", ((Bundle) manager.events.get(1)[1]).getString("_ffr"));
        // A call only 1000 ms later adds no events.
        adapter.updateSession(1_900_001_000L, false);
        assertEquals(2, manager.events.size());
        scion.enabled = false;
        manager.settings.firstFetchReason.value = null;
        // With the scion disabled, the start is only marked pending and nothing is logged.
        adapter.updateSession(1_999_000_000L, false);
        assertTrue(manager.settings.sessionStartPending.get());
        assertEquals(2, manager.events.size());
        scion.enabled = true;
        // Once the scion is re-enabled, the next call adds exactly one event. There is no _ffr
        // event because the reason is now null.
        adapter.updateSession(1_999_000_500L, false);
        assertEquals(3, manager.events.size());
        SessionManager fg = new SessionManager();
        fg.scion = scion;
        // A fresh manager gets its "_s" event from checkForegroundStart alone, with no
        // updateSession call.
        new ServiceAdapter(0, fg).checkForegroundStart();
        assertEquals("_s", fg.events.get(0)[3]);
    }

    @Test
    public void debugLogging() {
        MeasurementScion scion = new MeasurementScion();
        // Logger level 3 makes shouldLogDebug true, but setting a custom app id turns it off.
        scion.logger.level = 3;
        assertTrue(new ServiceAdapter(scion).shouldLogDebug());
        scion.customAppId = "custom";
        assertFalse(new ServiceAdapter(scion).shouldLogDebug());
    }

    @Test
    public void eventsWithoutAppIdAreLoggedAndDropped() {
        MeasurementServiceHost host = new MeasurementServiceHost();
        ServiceAdapter adapter = new ServiceAdapter(0, host);
        // This call has an empty app id and no scion, so nothing is recorded. The null call below
        // warns once because the scion exists by then, and only a real id reaches host.logged.
        adapter.logEvent("", "click", Bundle.EMPTY);
        host.scion = new MeasurementScion();
        adapter.logEvent(null, "click", Bundle.EMPTY);
        assertEquals(List.of("AppId not known when logging event: click"), host.scion.logger.warning.lines);
        adapter.logEvent("app", "click", Bundle.EMPTY);
        assertArrayEquals(new Object[]{"app", "click", Bundle.EMPTY}, host.logged.get(0));
    }

    @Test
    public void listenersRegisterOnceRemotelyOrQueued() {
        MeasurementSdk sdk = new MeasurementSdk();
        ServiceAdapter adapter = new ServiceAdapter(0, sdk);
        OnEventListener listener = (t, b, o, n) -> { };
        // Registering the same listener twice keeps one entry. With no service the listener is
        // queued.
        adapter.registerEventListener(listener);
        adapter.registerEventListener(listener);
        assertEquals(1, sdk.listeners.size());
        assertEquals(1, sdk.queued.size());
        // A service that accepts takes the next listener without queueing it; a service that
        // throws RemoteException queues the one after, bringing the queue to two.
        sdk.service = w -> { };
        adapter.registerEventListener((t, b, o, n) -> { });
        sdk.service = w -> { throw new RemoteException(); };
        adapter.registerEventListener((t, b, o, n) -> { });
        assertEquals(3, sdk.listeners.size());
        assertEquals(2, sdk.queued.size());
    }

    static final class Msg extends AbstractMessageLite {
        /**
         * The schema writes one small int32 field, which takes two bytes, so this reported size
         * matches what is written.
         */
        public int getSerializedSize(Schema schema) { return 2; }
    }

    @Test
    public void writesFieldsInProtobufWireFormat() {
        CodedOutputStream out = new CodedOutputStream();
        ServiceAdapter w = new ServiceAdapter(out);
        // The schema writes field 1 = 5 back through the same writer; it is used for both the
        // nested message and the group.
        Schema schema = (message, writer) -> ((ServiceAdapter) writer).writeInt32(1, 5);
        w.writeInt32(1, 150);
        w.writeSInt32(3, -2);
        // writeSInt64, writeFloat, writeUInt64 and writeSFixed64 take the value first and the
        // field number second, unlike the other calls.
        w.writeSInt64(-1L, 4);
        w.writeUInt32(5, -1);
        w.writeFixed32(6, 1);
        w.writeFloat(1.0f, 7);
        w.writeDouble(8, 1.0);
        w.writeBool(9, true);
        w.writeBytes(10, new ByteString(new byte[]{1, 2}));
        w.writeMessage(11, schema, new Msg());
        w.writeGroup(12, schema, new Msg());
        w.writeEnum(13, 2);
        w.writeUInt64(-1L, 14);
        w.writeSFixed64(-2L, 15);
        w.writeStartGroup(16);
        w.writeEndGroup(16);
        StringBuilder hex = new StringBuilder();
        for (byte b : out.toByteArray()) hex.append(String.format("%02x", b));
        // The output is one hex segment per call, in call order, each a tag followed by its
        // payload.
        assertEquals("089601" + "1803" + "2001" + "28ffffffff0f" + "3501000000"
                + "3d0000803f" + "41000000000000f03f" + "4801" + "52020102" + "5a020805" + "63080564" + "6802"
                + "70ffffffffffffffffff01" + "79feffffffffffffff" + "8301" + "8401", hex.toString());
    }

    @Test
    public void networkTypesListEveryTransportOrNone() {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        // Capabilities with no transports give ["none"]; otherwise every transport present is
        // listed by name.
        assertEquals(List.of("none"), ServiceAdapter.getNetworkTypes(caps));
        shadowOf(caps).addCapability(12);
        shadowOf(caps).addTransportType(1);
        shadowOf(caps).addTransportType(4);
        assertEquals(List.of("wifi", "vpn"), ServiceAdapter.getNetworkTypes(caps));
    }

    public static class Failing {
        /**
         * construct wraps this exception, so the test finds "boom" as the cause.
         */
        public Failing() { throw new IllegalStateException("boom"); }
    }

    /**
     * Read through getField so that its generic type carries the EnumMap key type; a raw
     * EnumMap.class has none, and construct then throws JsonIOException.
     */
    public EnumMap<TimeUnit, String> map;

    @Test
    public void constructsInstancesAndEnumMaps() throws Exception {
        assertTrue(new ServiceAdapter(20, getClass().getField("map").getGenericType()).construct() instanceof EnumMap);
        assertThrows(com.google.gson.JsonIOException.class, () -> new ServiceAdapter(20, EnumMap.class).construct());
        assertTrue(new ServiceAdapter(0, ArrayList.class.getConstructor()).construct() instanceof ArrayList);
        RuntimeException e = assertThrows(RuntimeException.class, () -> new ServiceAdapter(0, Failing.class.getConstructor()).construct());
        assertEquals("boom", e.getCause().getMessage());
    }

    interface Api { }
    interface SubApi extends Api { }

    @Test
    public void servicesMustBePlainInterfaces() {
        // A class such as String and an interface that extends another interface are both
        // rejected; only a plain interface gets a proxy.
        assertThrows(IllegalArgumentException.class, () -> new ServiceAdapter(3, null).createService(String.class));
        assertThrows(IllegalArgumentException.class, () -> new ServiceAdapter(3, null).createService(SubApi.class));
        assertTrue(new ServiceAdapter(3, null).createService(Api.class) instanceof Api);
    }

    @Test
    public void localizedStringsFollowTheLocale() {
        // The wrapper reports the package name "android", so string names resolve against the
        // platform's resources. A null locale uses the default, and an unknown name gives null.
        ServiceAdapter strings = new ServiceAdapter(0, new io.flutter.plugin.localization.LocalizationPlugin(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() { return "android"; }
        }));
        assertEquals("Cancel", strings.loadLocalizedString("cancel", null));
        assertEquals("Annuler", strings.loadLocalizedString("cancel", "fr_FR"));
        assertNull(strings.loadLocalizedString("nope", null));
    }

    @Test
    public void cachedSettingsAreReadWhenPresentAndParsable() throws Exception {
        File dir = Files.createTempDirectory("settings").toFile();
        ServiceAdapter settings = new ServiceAdapter(new crashlytics.FileStore(dir));
        // An absent file, and below it unparsable text, both give null rather than an exception.
        assertNull(settings.readCachedSettings());
        File file = new File(dir, "com.crashlytics.settings.json");
        Files.write(file.toPath(), "{\"cache_duration\":86400}".getBytes());
        assertEquals(86400, settings.readCachedSettings().getInt("cache_duration"));
        Files.write(file.toPath(), "not json".getBytes());
        assertNull(settings.readCachedSettings());
    }

    public static final class LayoutSource {
        /**
         * Keeps in a list the consumers the adapter adds, and drops those it removes, so the test
         * can call them and then check disposal.
         */
        public final List<Consumer<Object>> consumers = new ArrayList<>();
        public void addWindowLayoutInfoListener(Activity a, Consumer<Object> c) { consumers.add(c); }
        public void removeWindowLayoutInfoListener(Consumer<Object> c) { consumers.remove(c); }
    }

    @Test
    public void layoutInfoReachesTheConsumerUntilDisposed() {
        LayoutSource source = new LayoutSource();
        List<Object> seen = new ArrayList<>();
        androidx.window.core.ConsumerAdapter.Subscription subscription = new ServiceAdapter(getClass().getClassLoader()).addLayoutInfoListener(source,
                kotlin.jvm.JvmClassMappingKt.getKotlinClass(String.class), Robolectric.buildActivity(Activity.class).get(),
                value -> { seen.add(value); return kotlin.Unit.INSTANCE; });
        // Only values of the given class, String, reach the callback; the Integer 42 is filtered
        // out.
        source.consumers.get(0).accept("fold");
        source.consumers.get(0).accept(42);
        assertEquals(List.of("fold"), seen);
        // dispose removes the consumer from the source, leaving it empty.
        subscription.dispose();
        assertTrue(source.consumers.isEmpty());
    }

    @Test
    public void schedulerConfigHasThreePriorities() {
        // The provider supplies a clock that always reads 5, and the built adapter returns the
        // SchedulerConfig. VERY_LOW's 86400000 ms maximum delay is 24 hours.
        SchedulerConfig config = (SchedulerConfig) new ServiceAdapter(0, (javax.inject.Provider) () -> (Clock) () -> 5L).get();
        Map<Priority, SchedulerConfig.ConfigValue> values = config.values;
        assertEquals(30000L, values.get(Priority.DEFAULT).delta);
        assertEquals(1000L, values.get(Priority.HIGHEST).delta);
        assertEquals(86400000L, values.get(Priority.VERY_LOW).maxAllowedDelay);
        assertEquals(Set.of(SchedulerConfig.Flag.DEVICE_IDLE), values.get(Priority.VERY_LOW).flags);
    }

    @Test
    public void smallRolesHandOnOrCheck() {
        androidx.fragment.app.DialogFragment fragment = new androidx.fragment.app.DialogFragment();
        ServiceAdapter observer = new ServiceAdapter(0, fragment);
        androidx.lifecycle.LifecycleOwner owner = () -> null;
        // null is ignored, and an owner passes while the fragment shows no dialog. Once it shows
        // one, onChanged throws until the fragment has a view.
        observer.onChanged(null);
        observer.onChanged(owner);
        fragment.mShowsDialog = true;
        assertThrows(IllegalStateException.class, () -> observer.onChanged(owner));
        fragment.mView = new View(RuntimeEnvironment.getApplication());
        observer.onChanged(owner);
    }
}
