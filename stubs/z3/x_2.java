package z3;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** Stand-in for the Flutter embedding's StringCodec (obfuscated): b is the instance, c decodes a UTF-8 message. */
public final class x_2 implements l_2 {
    public static final x_2 b = new x_2();

    public static String c(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        byte[] bytes = new byte[message.remaining()];
        message.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
