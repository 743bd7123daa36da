// Stand-in for the Play services tasks internal runnable behind Tasks.call(executor, callable): runs the
// callable and completes the task with its result or its exception.
package runnables;

import java.util.concurrent.Callable;
import tasks.TaskImpl;

public final class TaskRunnable implements Runnable {
    private final TaskImpl<Object> task;
    private final Callable<?> callable;

    /** kind: which job of the shared runnable class this is (26: run a callable into a task). */
    @SuppressWarnings("unchecked")
    public TaskRunnable(TaskImpl<?> task, Callable<?> callable, int kind) {
        this.task = (TaskImpl<Object>) task;
        this.callable = callable;
    }

    @Override
    public void run() {
        try {
            task.setResult(callable.call());
        } catch (Exception e) {
            task.setException(e);
        } catch (Throwable t) {
            task.setException(new RuntimeException(t));
        }
    }
}
