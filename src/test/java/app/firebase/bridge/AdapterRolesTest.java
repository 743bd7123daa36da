package app.firebase.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.net.NetworkCapabilities;
import android.view.View;
import com.google.android.gms.internal.measurement.*;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Job 12: protobuf writing, network types, Gson construction, proxies, strings, settings, layout listener, scheduler. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRolesTest {
    static final class Msg extends w2_2 {
        public int a(t3_2 schema) { return 2; }
    }

    @Test
    public void writesFieldsInProtobufWireFormat() {
        H2_2 out = new H2_2();
        ServiceAdapter w = new ServiceAdapter(out);
        t3_2 schema = (message, writer) -> ((ServiceAdapter) writer).writeInt32(1, 5);
        w.writeInt32(1, 150);
        w.writeInt32(2, -1);
        w.writeSInt32(3, -2);
        w.writeSInt64(-1L, 4);
        w.writeUInt32(5, -1);
        w.writeFixed32(6, 1);
        w.writeFloat(1.0f, 7);
        w.writeDouble(8, 1.0);
        w.writeBool(9, true);
        w.writeBytes(10, new F2_2(new byte[]{1, 2}));
        w.writeMessage(11, schema, new Msg());
        w.writeGroup(12, schema, new Msg());
        w.writeEnum(13, 2);
        w.writeUInt64(-1L, 14);
        w.writeSFixed64(-2L, 15);
        w.writeStartGroup(16);
        w.writeEndGroup(16);
        StringBuilder hex = new StringBuilder();
        for (byte b : out.toByteArray()) hex.append(String.format("%02x", b));
        assertEquals("089601" + "10ffffffffffffffffff01" + "1803" + "2001" + "28ffffffff0f" + "3501000000"
                + "3d0000803f" + "41000000000000f03f" + "4801" + "52020102" + "5a020805" + "63080564" + "6802"
                + "70ffffffffffffffffff01" + "79feffffffffffffff" + "8301" + "8401", hex.toString());
    }

    @Test
    public void networkTypesListEveryTransportOrNone() {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        assertEquals(List.of("none"), ServiceAdapter.getNetworkTypes(caps));
        shadowOf(caps).addCapability(12);
        assertEquals(List.of("other"), ServiceAdapter.getNetworkTypes(caps));
        shadowOf(caps).addTransportType(1);
        shadowOf(caps).addTransportType(4);
        assertEquals(List.of("wifi", "vpn"), ServiceAdapter.getNetworkTypes(caps));
    }

    public static class Failing {
        public Failing() { throw new IllegalStateException("boom"); }
    }

    public EnumMap<TimeUnit, String> map;

    @Test
    public void constructsInstancesAndEnumMaps() throws Exception {
        assertTrue(new ServiceAdapter(20, getClass().getField("map").getGenericType()).j() instanceof EnumMap);
        assertThrows(com.google.gson.JsonIOException.class, () -> new ServiceAdapter(20, EnumMap.class).j());
        assertEquals(new ArrayList<>(), new ServiceAdapter(0, ArrayList.class.getConstructor()).j());
        RuntimeException e = assertThrows(RuntimeException.class, () -> new ServiceAdapter(0, Failing.class.getConstructor()).j());
        assertEquals("boom", e.getCause().getMessage());
    }

    interface Api { }
    interface SubApi extends Api { }

    @Test
    public void servicesMustBePlainInterfaces() {
        assertThrows(IllegalArgumentException.class, () -> new ServiceAdapter(3, null).createService(String.class));
        assertThrows(IllegalArgumentException.class, () -> new ServiceAdapter(3, null).createService(SubApi.class));
        assertTrue(new ServiceAdapter(3, null).createService(Api.class) instanceof Api);
    }

    @Test
    public void localizedStringsFollowTheLocale() {
        ServiceAdapter strings = new ServiceAdapter(0, new A3.c_2(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() { return "android"; }
        }));
        assertEquals("Cancel", strings.loadLocalizedString("cancel", null));
        assertEquals("Annuler", strings.loadLocalizedString("cancel", "fr_FR"));
        assertNull(strings.loadLocalizedString("no_such_string_here", null));
    }

    @Test
    public void cachedSettingsAreReadWhenPresentAndParsable() throws Exception {
        File dir = Files.createTempDirectory("settings").toFile();
        ServiceAdapter settings = new ServiceAdapter(new f2.c_2(dir));
        assertNull(settings.readCachedSettings());
        File file = new File(dir, "com.crashlytics.settings.json");
        Files.write(file.toPath(), "{\"cache_duration\":86400}".getBytes());
        assertEquals(86400, settings.readCachedSettings().getInt("cache_duration"));
        Files.write(file.toPath(), "not json".getBytes());
        assertNull(settings.readCachedSettings());
    }

    public static final class LayoutSource {
        public final List<Consumer<Object>> consumers = new ArrayList<>();
        public void addWindowLayoutInfoListener(Activity activity, Consumer<Object> consumer) { consumers.add(consumer); }
        public void removeWindowLayoutInfoListener(Consumer<Object> consumer) { consumers.remove(consumer); }
    }

    @Test
    public void layoutInfoReachesTheConsumerUntilDisposed() {
        LayoutSource source = new LayoutSource();
        List<Object> seen = new ArrayList<>();
        O.d subscription = new ServiceAdapter(getClass().getClassLoader()).addLayoutInfoListener(source,
                kotlin.jvm.JvmClassMappingKt.getKotlinClass(String.class), Robolectric.buildActivity(Activity.class).get(),
                value -> { seen.add(value); return kotlin.Unit.INSTANCE; });
        source.consumers.get(0).accept("fold");
        source.consumers.get(0).accept(42);
        assertEquals(List.of("fold"), seen);
        subscription.dispose();
        assertTrue(source.consumers.isEmpty());
    }

    @Test
    public void schedulerConfigHasThreePriorities() {
        i1.a_2 clock = () -> 5L;
        f1.b_2 config = (f1.b_2) new ServiceAdapter(0, (g4.a_2) () -> clock).get();
        assertSame(clock, config.clock);
        Map<X0.d, f1.c_2> values = config.values;
        assertEquals(30000L, values.get(X0.d.DEFAULT).delta);
        assertEquals(1000L, values.get(X0.d.HIGHEST).delta);
        assertEquals(86400000L, values.get(X0.d.VERY_LOW).maxAllowedDelay);
        assertEquals(Set.of(f1.e_2.DEVICE_IDLE), values.get(X0.d.VERY_LOW).flags);
        assertTrue(values.get(X0.d.DEFAULT).flags.isEmpty());
    }

    @Test
    public void smallRolesHandOnOrCheck() {
        assertEquals(Boolean.TRUE, new ServiceAdapter(0, 0).l(null).getResult());
        p1.l_2 sink = new p1.l_2();
        n1.b_2 event = new n1.b_2();
        new ServiceAdapter(0, sink).g(event);
        assertEquals(List.of(event), sink.events);
        ByteBuffer isolate = ByteBuffer.wrap("isolate-1".getBytes());
        new ServiceAdapter(0, new s3.b_2()).c(isolate, null);
        assertFalse(isolate.hasRemaining());
        x.j_2 fragment = new x.j_2();
        ServiceAdapter observer = new ServiceAdapter(0, fragment);
        androidx.lifecycle.LifecycleOwner owner = () -> null;
        observer.f(null);
        observer.f(owner);
        fragment.y = true;
        assertThrows(IllegalStateException.class, () -> observer.f(owner));
        fragment.view = new View(RuntimeEnvironment.getApplication());
        observer.f(owner);
    }
}
