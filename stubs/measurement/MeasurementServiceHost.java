package measurement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase measurement's service host (obfuscated in the real library): scion is the
 * scion (null before it starts), worker() its worker; logged keeps the events the queued tasks
 * logged.
 */
public class MeasurementServiceHost {
    public MeasurementScion scion;
    public final MeasurementWorker worker = new MeasurementWorker();
    public final List<Object[]> logged = new ArrayList<>();

    public MeasurementWorker worker() {
        return worker;
    }
}
