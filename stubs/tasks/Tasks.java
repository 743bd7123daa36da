// Stand-in for com.google.android.gms.tasks.Tasks (Play services tasks): forResult, a task already completed
// with the value.
package tasks;

import app.messaging.util.CommonUtils;

public final class Tasks {
    private Tasks() {
    }

    public static Task forResult(Object result) {
        return CommonUtils.INSTANCE.completedTask(result);
    }
}
