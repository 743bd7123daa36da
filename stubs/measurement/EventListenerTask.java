package measurement;

import android.os.RemoteException;

/** Stand-in for the measurement SDK's queued listener task (obfuscated in the real library): kind 1 registers the wrapper remotely. */
public final class EventListenerTask implements Runnable {
    public final MeasurementSdk sdk;
    public final EventListenerWrapper wrapper;
    public final int kind;

    public EventListenerTask(MeasurementSdk sdk, EventListenerWrapper wrapper, int kind) {
        this.sdk = sdk;
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            sdk.service.registerOnMeasurementEventListener(wrapper);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}
