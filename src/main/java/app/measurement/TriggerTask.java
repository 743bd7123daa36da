/*
 * Coroutine body that captures the manager and the trigger URI, calls registerTrigger once without
 * suspending, and returns Unit, so an exception from the service fails the coroutine.
 */
package app.measurement;

import android.net.Uri;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** AttributionManager.registerTrigger's body: registers the trigger. */
public final class TriggerTask implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    public final AttributionManager manager;
    public final Uri uri;

    public TriggerTask(AttributionManager manager, Uri uri, Continuation<?> completion) {
        this.manager = manager;
        this.uri = uri;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Object> continuation) {
        manager.service.registerTrigger(uri);
        return Unit.INSTANCE;
    }
}
