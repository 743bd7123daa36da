package services;

import android.net.Uri;
import android.view.InputEvent;

import requests.DeletionRequest;
import requests.SourceRequest;
import requests.TriggerRequest;

/** Stand-in for AdServices' MeasurementManager: the calls AttributionManager's tasks make (blocking here). */
public interface ServiceClient {
    /**
     * MeasurementManager answers via an OutcomeReceiver; this stub returns directly.
     */
    int getMeasurementApiStatus();

    void registerSource(Uri attributionSource, InputEvent inputEvent);

    void registerTrigger(Uri trigger);

    void deleteRegistrations(DeletionRequest request);

    void registerWebSource(SourceRequest request);

    void registerWebTrigger(TriggerRequest request);
}
