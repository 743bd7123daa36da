package com.google.android.gms.internal.measurement;

import android.os.RemoteException;

/** Stand-in for the remote measurement service interface the SDK registers listeners with. */
public interface RemoteMeasurementService {
    void registerOnMeasurementEventListener(measurement.EventListenerWrapper listener) throws RemoteException;
}
