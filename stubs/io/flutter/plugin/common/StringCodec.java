package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Flutter embedding's StringCodec (io.flutter.plugin.common): INSTANCE is the
 * instance, decodeMessage decodes a UTF-8 message (static here, as the app calls it).
 */
public final class StringCodec implements MessageCodec {
    public static final StringCodec INSTANCE = new StringCodec();

    public static String decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
