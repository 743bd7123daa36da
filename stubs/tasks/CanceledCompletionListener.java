// Stand-in for the Play services tasks internal entry that calls an OnCanceledListener on its executor.
package tasks;

import java.util.concurrent.Executor;

public final class CanceledCompletionListener implements CompletionListener {
    private final Executor executor;
    private final OnCanceledListener listener;

    public CanceledCompletionListener(Executor executor, OnCanceledListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<?> task) {
        if (((TaskImpl<?>) task).isCanceled()) {
            executor.execute(listener::onCanceled);
        }
    }
}
