package Z1;

/** Stand-in for a Crashlytics worker (obfuscated): a runs the task in line. */
public class q_2 {
    public void a(Runnable task) {
        task.run();
    }
}
