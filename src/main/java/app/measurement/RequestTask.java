/*
 * One coroutine body class serves three AttributionManager calls: the kind set at construction
 * picks the service method, and request holds its argument, cast to the type that method takes.
 * invoke runs the call without suspending and returns Unit.
 */
package app.measurement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import requests.DeletionRequest;
import requests.SourceRequest;
import requests.TriggerRequest;

/**
 * Body of AttributionManager's request calls, by kind: 0 deletes registrations, 1 registers a web
 * source, 2 a web trigger.
 */
public final class RequestTask implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    public final AttributionManager manager;
    public final int kind;
    public final Object request;

    public RequestTask(AttributionManager manager, int kind, Object request, Continuation<?> completion) {
        this.manager = manager;
        this.kind = kind;
        this.request = request;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Object> continuation) {
        switch (kind) {
            case 0:
                manager.service.deleteRegistrations((DeletionRequest) request);
                break;
            case 1:
                manager.service.registerWebSource((SourceRequest) request);
                break;
            // Every kind other than 0 and 1 lands here, so kind 2 and any other kind register a
            // web trigger; a request of the wrong class throws ClassCastException at the cast.
            default:
                manager.service.registerWebTrigger((TriggerRequest) request);
                break;
        }
        return Unit.INSTANCE;
    }
}
