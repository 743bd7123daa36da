package io.flutter.plugin.common;

/** Stand-in for the Flutter embedding's JSONMessageCodec (io.flutter.plugin.common): INSTANCE is the shared instance. */
public final class JSONMessageCodec implements MessageCodec {
    public static final JSONMessageCodec INSTANCE = new JSONMessageCodec();
}
