// Stand-in for the Flutter embedding's BinaryMessenger (io.flutter:flutter_embedding, not served on
// Maven Central). Here a messenger receives each call a MethodChannel sends to the Dart side.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
