package com.google.android.gms.internal.measurement;

/** Stand-in for protobuf's AbstractMessageLite (obfuscated): a(schema) = serialized size. */
public abstract class w2_2 implements k3_2 {
    public abstract int a(t3_2 schema);
}
