package com.google.android.gms.internal.measurement;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Stand-in for protobuf's Internal in the measurement library (obfuscated): a = UTF-8. */
public final class R2_2 {
    public static final Charset a = StandardCharsets.UTF_8;
}
