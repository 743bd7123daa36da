// Stand-in for the Flutter embedding's BinaryMessenger (io.flutter:flutter_embedding, not served on
// Maven Central). Here a messenger receives each call a MethodChannel sends to the Dart side.
// BinaryMessageHandler (onMessage) and BinaryReply (no member is called) are its nested types.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    /**
     * Flutter's send takes an encoded ByteBuffer and a BinaryReply, not a MethodCall and a Result.
     */
    void send(String channel, MethodCall call, MethodChannel.Result callback);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
    }
}
