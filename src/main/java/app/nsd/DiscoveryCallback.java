/*
 * Runnable that tells Flutter about a discovery state change through the plugin's method channel,
 * with no arguments: type 0 calls onStartDiscoveryFailed, type 1 onStopDiscoveryFailed and any
 * other type onDiscoveryStopped.
 */
package app.nsd;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.internal.Intrinsics;

public final class DiscoveryCallback implements Runnable {
    public final int type;
    public final NsdPlugin plugin;

    public DiscoveryCallback(NsdPlugin plugin, int type) {
        this.type = type;
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        NsdPlugin plugin = this.plugin;
        // Unlike ChannelNotifier, no error code is passed, so the Dart side receives null for the
        // failure methods.
        switch (this.type) {
            default:
                MethodChannel channel = plugin.channel;
                // Throws UninitializedPropertyAccessException if the channel was never assigned;
                // the same check guards each branch.
                if (channel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channel");
                    throw null;
                }
                channel.invokeMethod("onDiscoveryStopped", null, null);
                break;
            case 1:
                MethodChannel channel2 = plugin.channel;
                if (channel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channel");
                    throw null;
                }
                channel2.invokeMethod("onStopDiscoveryFailed", null, null);
                break;
            case 0:
                MethodChannel channel3 = plugin.channel;
                if (channel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channel");
                    throw null;
                }
                channel3.invokeMethod("onStartDiscoveryFailed", null, null);
                break;
        }
    }
}
