package z3;

import java.nio.ByteBuffer;

/** Stand-in for the Flutter embedding's BinaryMessageHandler (io.flutter.plugin.common, obfuscated): c = onMessage. */
public interface d {
    void c(ByteBuffer message, s3.h_2 reply);
}
