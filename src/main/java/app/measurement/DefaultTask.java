/*
 * Coroutine body that calls getMeasurementApiStatus once, without suspending, and returns whatever
 * the service gives as the body's result, unlike the sibling tasks, which return Unit.
 */
package app.measurement;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** AttributionManager.runDefault's body: asks the service for the measurement API status. */
public final class DefaultTask implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    public final AttributionManager manager;

    public DefaultTask(AttributionManager manager, Continuation<?> completion) {
        this.manager = manager;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Object> continuation) {
        return manager.service.getMeasurementApiStatus();
    }
}
