package G1;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Firebase measurement's worker (obfuscated): w queues a task and runs it in line. */
public class E1_2 {
    public final List<Runnable> queued = new ArrayList<>();

    public void w(Runnable task) {
        queued.add(task);
        task.run();
    }
}
