package measurement;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Firebase measurement's worker (obfuscated in the real library): enqueue queues a task and runs it in line. */
public class MeasurementWorker {
    public final List<Runnable> queued = new ArrayList<>();

    public void enqueue(Runnable task) {
        queued.add(task);
        task.run();
    }
}
