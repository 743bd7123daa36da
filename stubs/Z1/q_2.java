package Z1;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a Crashlytics worker (obfuscated): a records the task and runs it in line. */
public class q_2 {
    public final List<Runnable> submitted = new ArrayList<>();

    public void a(Runnable task) {
        submitted.add(task);
        task.run();
    }
}
