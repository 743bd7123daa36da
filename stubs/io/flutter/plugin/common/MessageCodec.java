package io.flutter.plugin.common;

/** Stand-in for the Flutter embedding's MessageCodec type (io.flutter.plugin.common); no member is called. */
public interface MessageCodec {
}
