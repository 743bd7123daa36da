// Stand-in for the Flutter embedding's PlatformChannel: the "flutter/platform" MethodChannel.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public final class PlatformChannel {
    public final MethodChannel channel;

    public PlatformChannel(BinaryMessenger messenger) {
        // Flutter also gives this channel JSONMethodCodec and its own call handler; this stub sets
        // neither.
        this.channel = new MethodChannel(messenger, "flutter/platform");
    }
}
