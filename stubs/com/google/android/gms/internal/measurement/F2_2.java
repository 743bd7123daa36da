package com.google.android.gms.internal.measurement;

/** Stand-in for protobuf's ByteString in the measurement library (obfuscated): immutable bytes. */
public final class F2_2 {
    public final byte[] bytes;

    public F2_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }
}
