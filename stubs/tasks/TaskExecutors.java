// Stand-in for com.google.android.gms.tasks.TaskExecutors' direct executor (runs on the calling thread).
package tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor directExecutor = Runnable::run;

    private TaskExecutors() {
    }
}
