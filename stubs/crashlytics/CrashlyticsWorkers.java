package crashlytics;

/** Stand-in for Crashlytics' worker set: common is the common worker. */
public class CrashlyticsWorkers {
    public final CrashlyticsWorker common = new CrashlyticsWorker();
}
