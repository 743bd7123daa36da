package com.google.android.gms.internal.measurement;

/** Stand-in for the measurement SDK's event-listener wrapper (obfuscated) that travels to the service. */
public final class n0_2 {
    public final measurement.OnEventListener listener;

    public n0_2(measurement.OnEventListener listener) {
        this.listener = listener;
    }
}
