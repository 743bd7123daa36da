/*
 * Tests the plugin's network service discovery bridge under Robolectric, reading what would reach
 * Dart from the `sent` list. `attach()` gives the plugin a messenger that records every outgoing
 * call. The first test calls the plugin's discovery and resolve listeners directly and checks
 * through the shadow `NsdManager` that found services are resolved one at a time. It then idles
 * the main looper so the queued callbacks arrive in order. The second test checks that a callback
 * on an unattached plugin throws, and that `ChannelNotifier` reports system UI visibility over a
 * `PlatformChannel`.
 */
package app.nsd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.systemchannels.PlatformChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformPlugin;
import io.flutter.plugin.platform.SystemUiChangeListener;
import java.net.InetAddress;
import java.util.*;
import kotlin.UninitializedPropertyAccessException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNsdManager;

@RunWith(RobolectricTestRunner.class)
public class NsdPluginTest {
    /**
     * Holds each outgoing call as "method arguments", in the order the messenger received them;
     * both tests assert on it.
     */
    final List<String> sent = new ArrayList<>();
    /**
     * Results of `onMethodCall` are dropped; the tests check its effects through the shadow
     * listeners and `sent` instead.
     */
    final MethodChannel.Result ignore = new MethodChannel.Result() {
        public void success(Object r) { }
        public void error(String c, String m, Object d) { }
        public void notImplemented() { }
    };

    NsdPlugin attach() {
        NsdPlugin plugin = new NsdPlugin();
        // The lambda is the plugin's binary messenger: it records the method name and arguments
        // and never answers, so `reply` goes unused.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(RuntimeEnvironment.getApplication(),
                (channel, call, reply) -> sent.add(call.method + " " + call.arguments)));
        return plugin;
    }

    static NsdServiceInfo service(String name) throws Exception {
        NsdServiceInfo info = new NsdServiceInfo();
        info.setServiceName(name);
        info.setServiceType("_http._tcp");
        // Host and port are set so that the resolved service's map can be checked for `port=8080`
        // further down.
        info.setHost(InetAddress.getByName("127.0.0.1"));
        info.setPort(8080);
        return info;
    }

    @Test
    public void foundServicesResolveOneAtATimeAndEveryResultReachesDart() throws Exception {
        NsdPlugin plugin = attach();
        // The shadow exposes the discovery and resolve listeners the plugin has registered with
        // the system service.
        ShadowNsdManager nsd = shadowOf((NsdManager) RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE));
        plugin.onMethodCall(new MethodCall("startDiscovery", Collections.singletonMap("serviceType", "_http._tcp")), ignore);
        // Exactly one discovery listener is registered for the type, and it is the plugin's own
        // field.
        assertEquals(Collections.singletonList(plugin.discoveryListener), nsd.getDiscoveryListeners("_http._tcp"));
        NsdServiceInfo a = service("a"), b = service("b");
        plugin.discoveryListener.onServiceFound(a);
        plugin.discoveryListener.onServiceFound(b);
        // `b` is found while `a` is still resolving, so only `a` gets a resolve listener and `b`
        // has none yet.
        assertEquals(1, nsd.getResolveListeners(a).size());
        assertNull(nsd.getResolveListeners(b));
        ShadowNsdManager.reset(); // NsdManager releases a resolve listener before it calls back
        plugin.resolveListener.onServiceResolved(a);
        // Finishing `a`'s resolve is what starts `b`'s; the queue advances only on a resolve
        // callback.
        assertEquals(1, nsd.getResolveListeners(b).size());
        // The failure code 3 becomes the argument of the `onResolveFailed` call sent to Dart.
        plugin.resolveListener.onResolveFailed(b, 3);
        plugin.discoveryListener.onServiceLost(a);
        plugin.discoveryListener.onStartDiscoveryFailed("_http._tcp", 4);
        plugin.discoveryListener.onStopDiscoveryFailed("_http._tcp", 5);
        plugin.discoveryListener.onDiscoveryStopped("_http._tcp");
        // The callbacks reach the messenger through the main looper, so idling it delivers them
        // before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Six calls: `a` resolved, `b` failed, `a` lost, and the three discovery-state callbacks;
        // `onServiceFound` itself sends nothing.
        assertEquals(6, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("onServiceResolved {") && sent.get(0).contains("port=8080"));
        assertEquals("onResolveFailed 3", sent.get(1));
        assertTrue(sent.get(2).startsWith("onServiceLost {"));
        // Discovery failures pass only the error code; `onDiscoveryStopped` sends null arguments,
        // not the service type.
        assertEquals(Arrays.asList("onStartDiscoveryFailed 4", "onStopDiscoveryFailed 5", "onDiscoveryStopped null"), sent.subList(3, 6));
    }

    @Test
    public void unsetChannelThrowsAndSystemUiChangeSendsVisibility() {
        try {
            // The `NsdPlugin` here never went through `onAttachedToEngine`, so running the
            // callback hits the unset channel and Kotlin throws.
            new DiscoveryCallback(new NsdPlugin(), 2).run();
            fail();
        } catch (UninitializedPropertyAccessException expected) { }
        PlatformPlugin platform = new PlatformPlugin(new PlatformChannel((channel, call, reply) -> sent.add(call.method + " " + call.arguments)));
        // A first argument of 0 (with 3) is sent as `[true]`, and 4 (with 3) as `[false]`; both go
        // out through the same platform channel.
        new ChannelNotifier(new SystemUiChangeListener(platform), 0, 3).run();
        new ChannelNotifier(new SystemUiChangeListener(platform), 4, 3).run();
        assertEquals(Arrays.asList("SystemChrome.systemUIChange [true]", "SystemChrome.systemUIChange [false]"), sent);
    }
}
