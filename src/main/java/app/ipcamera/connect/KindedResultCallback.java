/*
 * Gives ResultCallback a kind and a payload. It runs with an empty coroutine context, so resuming
 * it brings no dispatcher or job of its own.
 */
package app.ipcamera.connect;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;

public final class KindedResultCallback extends ResultCallback {
    public final int kind;
    public final Object payload;

    public KindedResultCallback(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
