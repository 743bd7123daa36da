package io.flutter.plugin.common;

/** Stand-in for the Flutter embedding's StandardMessageCodec (io.flutter.plugin.common): INSTANCE is the shared instance. */
public final class StandardMessageCodec implements MessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
