/*
 * Runnable that sends a service's map of details to Flutter over the plugin's method channel: type
 * 0 reports it through onServiceLost and any other type through onServiceResolved, the form
 * NsdResolveListener uses with type 1.
 */
package app.nsd;

import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceEventNotifier implements Runnable {
    public final int type;
    /**
     * Passed to invokeMethod as the call's argument, so it must hold values the channel's codec
     * can encode.
     */
    public final Map results;
    public final NsdPlugin plugin;

    public ServiceEventNotifier(NsdPlugin plugin, Map results, int type) {
        this.type = type;
        this.plugin = plugin;
        this.results = results;
    }

    @Override
    public final void run() {
        Map map = this.results;
        NsdPlugin plugin = this.plugin;
        switch (this.type) {
            default:
                MethodChannel channel = plugin.channel;
                if (channel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channel");
                    throw null;
                }
                channel.invokeMethod("onServiceResolved", map, null);
                break;
            case 0:
                MethodChannel channel2 = plugin.channel;
                if (channel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channel");
                    throw null;
                }
                channel2.invokeMethod("onServiceLost", map, null);
                break;
        }
    }
}
