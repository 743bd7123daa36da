package crashlytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Crashlytics' controller: startTime = the session start time, workers = its workers,
 * log = the log lines written ("time message").
 */
public class CrashlyticsController {
    public final long startTime;
    public final CrashlyticsWorkers workers = new CrashlyticsWorkers();
    public final List<String> log = new ArrayList<>();

    public CrashlyticsController(long startTime) {
        this.startTime = startTime;
    }
}
