package com.google.android.gms.internal.measurement;

import android.os.RemoteException;

/** Stand-in for the measurement SDK's queued listener task (obfuscated): kind 1 registers the wrapper remotely. */
public final class v0_2 implements Runnable {
    public final p0_2 sdk;
    public final n0_2 wrapper;
    public final int kind;

    public v0_2(p0_2 sdk, n0_2 wrapper, int kind) {
        this.sdk = sdk;
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            sdk.h.registerOnMeasurementEventListener(wrapper);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
