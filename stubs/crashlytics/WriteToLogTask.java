package crashlytics;

/** Stand-in for Crashlytics' write-to-log task: appends "time message" to the controller's log. */
public class WriteToLogTask implements Runnable {
    public final CrashlyticsController controller;
    public final long time;
    public final String message;
    public final int kind;

    public WriteToLogTask(CrashlyticsController controller, long time, String message, int kind) {
        this.controller = controller;
        this.time = time;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Appends to an in-memory list, where Crashlytics writes the line to its log file.
        controller.log.add(time + " " + message);
    }
}
