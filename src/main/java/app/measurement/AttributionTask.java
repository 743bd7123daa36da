/*
 * Wraps one service call as a coroutine body: the constructor captures the manager, the source URI
 * and the input event, and invoke calls registerSource directly and returns without suspending.
 */
package app.measurement;

import android.net.Uri;
import android.view.InputEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** AttributionManager.registerAttribution's body: registers the source with its input event. */
public final class AttributionTask implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    public final AttributionManager manager;
    public final Uri uri;
    public final InputEvent inputEvent;

    public AttributionTask(AttributionManager manager, Uri uri, InputEvent inputEvent, Continuation<?> completion) {
        this.manager = manager;
        this.uri = uri;
        this.inputEvent = inputEvent;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Object> continuation) {
        manager.service.registerSource(uri, inputEvent);
        // Returning Unit.INSTANCE completes the body with no value instead of marking it
        // suspended.
        return Unit.INSTANCE;
    }
}
