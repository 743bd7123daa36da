package measurement;

import android.os.Bundle;

import app.firebase.bridge.ServiceAdapter;

/** Stand-in for Firebase measurement's log-event task (obfuscated in the real library): logs the event on the adapter's host. */
public class LogEventTask implements Runnable {
    public final ServiceAdapter adapter;
    public final String appId;
    public final String name;
    public final Bundle params;

    public LogEventTask(ServiceAdapter adapter, String appId, String name, Bundle params) {
        this.adapter = adapter;
        this.appId = appId;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        ((MeasurementServiceHost) adapter.delegate).logged.add(new Object[]{appId, name, params});
    }
}
