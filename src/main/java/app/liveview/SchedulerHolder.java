/*
 * Holds a Flutter MessageCodec in a final field, set once at construction.
 */
package app.liveview;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public final class SchedulerHolder {
    public final MessageCodec codec;

    public SchedulerHolder() {
        // Always holds the shared StandardMessageCodec.INSTANCE.
        this.codec = StandardMessageCodec.INSTANCE;
    }
}
