package measurement.protobuf;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Stand-in for protobuf's Internal as shaded (obfuscated) into the measurement library: UTF_8 = UTF-8. */
public final class Internal {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
}
