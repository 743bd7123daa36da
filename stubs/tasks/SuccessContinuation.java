// Stand-in for com.google.android.gms.tasks.SuccessContinuation (Play services tasks): then maps a result to a
// new task.
package tasks;

public interface SuccessContinuation {
    Task then(Object result);
}
