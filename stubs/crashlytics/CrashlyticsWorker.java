package crashlytics;

/** Stand-in for a Crashlytics worker: submit runs the task in line. */
public class CrashlyticsWorker {
    /**
     * Runs the task at once on the calling thread, where the Crashlytics worker queues it on a
     * background executor.
     */
    public void submit(Runnable task) {
        task.run();
    }
}
