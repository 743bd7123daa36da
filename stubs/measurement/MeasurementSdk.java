package measurement;

import com.google.android.gms.internal.measurement.RemoteMeasurementService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the measurement SDK object (obfuscated in the real library): logTag = log tag,
 * listeners = (listener, wrapper) pairs, service = the remote service (null until connected),
 * queueTask queues a task for the dynamite thread.
 */
public class MeasurementSdk {
    public String logTag = "FA";
    public final ArrayList listeners = new ArrayList();
    public RemoteMeasurementService service;
    public final List<Object> queued = new ArrayList<>();

    public void queueTask(Object task) {
        queued.add(task);
    }
}
