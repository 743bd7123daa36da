// Stand-in for com.google.android.gms.tasks.Tasks (Play services tasks): forResult, a task already completed
// with the value.
package tasks;

public final class Tasks {
    private Tasks() {
    }

    public static Task forResult(Object result) {
        TaskImpl<Object> task = new TaskImpl<>();
        task.setResult(result);
        return task;
    }
}
