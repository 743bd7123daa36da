// Stand-in for the Flutter embedding's PlatformPlugin: holds the platform channel it reports on.
package io.flutter.plugin.platform;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;

public final class PlatformPlugin {
    public final PlatformChannel platformChannel;

    public PlatformPlugin(PlatformChannel platformChannel) {
        // This stub only stores the channel; Flutter's PlatformPlugin also registers its message
        // handler on it.
        this.platformChannel = platformChannel;
    }
}
