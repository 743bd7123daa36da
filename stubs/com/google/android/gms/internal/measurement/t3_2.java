package com.google.android.gms.internal.measurement;

/** Stand-in for protobuf's Schema (obfuscated): e writes a message's fields through a writer. */
public interface t3_2 {
    void e(Object message, Object writer);
}
