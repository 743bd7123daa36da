package F2;

import tasks.Task;
import tasks.TaskImpl;

/** Stand-in for Play-services Tasks (obfuscated): m = forResult, a task already completed with the value. */
public final class r_2 {
    private r_2() {
    }

    public static Task m(Object result) {
        TaskImpl<Object> task = new TaskImpl<>();
        task.setResult(result);
        return task;
    }
}
