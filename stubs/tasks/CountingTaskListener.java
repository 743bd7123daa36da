// Stand-in for the Play services tasks internal listener behind Tasks.whenAll: completes the combined task
// once every underlying task has succeeded, failed or been canceled.
package tasks;

import java.util.concurrent.ExecutionException;

public final class CountingTaskListener implements OnSuccessListener<Object>, OnFailureListener, OnCanceledListener {
    private final Object lock = new Object();
    private final int count;
    private final TaskImpl<?> task;
    private int completed;
    private int failed;
    private int canceled;
    private Exception exception;

    public CountingTaskListener(int count, TaskImpl<?> task) {
        this.count = count;
        this.task = task;
    }

    @Override
    public void onSuccess(Object result) {
        synchronized (lock) {
            completed++;
            finishIfDone();
        }
    }

    @Override
    public void onFailure(Exception e) {
        synchronized (lock) {
            failed++;
            exception = e;
            finishIfDone();
        }
    }

    @Override
    public void onCanceled() {
        synchronized (lock) {
            canceled++;
            finishIfDone();
        }
    }

    private void finishIfDone() {
        if (completed + failed + canceled != count) {
            return;
        }
        if (exception != null) {
            task.setException(new ExecutionException(failed + " out of " + count + " underlying tasks failed", exception));
        } else if (canceled > 0) {
            task.trySetCanceled();
        } else {
            task.setResult(null);
        }
    }
}
