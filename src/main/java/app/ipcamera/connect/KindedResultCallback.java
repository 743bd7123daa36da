package app.ipcamera.connect;

import runtime.EmptyTaskContext;
import runtime.TaskContext;

/**
 * kind selects the branch taken in ResultCallback.resume.
 */
public final class KindedResultCallback extends ResultCallback {
    public final int kind;
    public final Object payload;

    public KindedResultCallback(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final TaskContext getContext() {
        // Always returns the shared empty context.
        return EmptyTaskContext.INSTANCE;
    }
}
