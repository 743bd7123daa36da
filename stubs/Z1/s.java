package Z1;

/** Stand-in for Crashlytics' write-to-log task (obfuscated): appends "time message" to the controller's log. */
public class s implements Runnable {
    public final u_2 controller;
    public final long time;
    public final String message;
    public final int kind;

    public s(u_2 controller, long time, String message, int kind) {
        this.controller = controller;
        this.time = time;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.log.add(time + " " + message);
    }
}
