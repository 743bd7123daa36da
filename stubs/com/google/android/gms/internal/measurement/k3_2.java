package com.google.android.gms.internal.measurement;

/** Stand-in for protobuf's MessageLite in the measurement library (obfuscated). */
public interface k3_2 {
}
