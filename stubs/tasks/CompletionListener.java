// Stand-in for the Play services tasks internal listener that a task's listener queue runs once the task completes.
package tasks;

public interface CompletionListener {
    void onComplete(Task<?> task);
}
