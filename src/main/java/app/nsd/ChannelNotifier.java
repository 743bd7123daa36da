/*
 * Runnable that reports a failure or a system UI change to Flutter over a method channel, posted
 * to a handler so the call runs on that handler's thread; NsdResolveListener posts it with type 2.
 * Types 0, 1 and 2 treat target as an NsdPlugin and send errorCode to the start-discovery,
 * stop-discovery or resolve failure method, while any other type treats target as a
 * SystemUiChangeListener.
 */
package app.nsd;

import java.util.Arrays;
import java.util.List;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformPlugin;
import io.flutter.plugin.platform.SystemUiChangeListener;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelNotifier implements Runnable {
    public final int type;
    public final Object target;
    /**
     * Error code forwarded for the NSD types; for other types only its 0x4 bit is read. The
     * constructor takes it before type, not in field order.
     */
    public final int errorCode;

    public ChannelNotifier(Object target, int errorCode, int type) {
        this.type = type;
        this.target = target;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        int i = this.errorCode;
        Object target = this.target;
        switch (this.type) {
            // Bit 0x4 clear sends [true] and set sends [false]; for example errorCode 6 has the
            // bit set, so the list is [false].
            default:
                PlatformPlugin platformPlugin = ((SystemUiChangeListener)target).plugin;
                if ((i & 0x4) == 0) {
                    Boolean[] visible = new Boolean[]{Boolean.TRUE};
                    MethodChannel channel = (MethodChannel)platformPlugin.platformChannel.channel;
                    List list = Arrays.asList(visible);
                    channel.invokeMethod("SystemChrome.systemUIChange", list, null);
                    return;
                }
                Boolean[] hidden = new Boolean[]{Boolean.FALSE};
                MethodChannel channel2 = (MethodChannel)platformPlugin.platformChannel.channel;
                List list2 = Arrays.asList(hidden);
                channel2.invokeMethod("SystemChrome.systemUIChange", list2, null);
                return;
            case 2:
                MethodChannel resolveChannel = ((NsdPlugin)target).channel;
                // A null channel means the plugin's late-initialised channel was never set; the
                // Kotlin helper throws UninitializedPropertyAccessException, so the throw null
                // after it is never reached.
                if (resolveChannel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channel");
                    throw null;
                }
                resolveChannel.invokeMethod("onResolveFailed", i, null);
                return;
            case 1:
                MethodChannel stopChannel = ((NsdPlugin)target).channel;
                if (stopChannel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channel");
                    throw null;
                }
                stopChannel.invokeMethod("onStopDiscoveryFailed", i, null);
                return;
            case 0:
                MethodChannel startChannel = ((NsdPlugin)target).channel;
                if (startChannel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("channel");
                    throw null;
                }
                startChannel.invokeMethod("onStartDiscoveryFailed", i, null);
        }
    }
}
