/*
 * Exposes measurement operations as ListenableFutures, for callers that do not use coroutines.
 * Each method starts a coroutine on the default dispatcher in a new scope and converts the
 * resulting Deferred with asListenableFuture. The work is done by task objects that receive this
 * manager and the input. RequestTask serves deleteData, submitSource and submitTrigger, told apart
 * by index 0, 1 and 2.
 */
package app.measurement;

import kotlinx.coroutines.guava.ListenableFutureKt;

import requests.DeletionRequest;
import requests.MeasurementService;
import requests.SourceRequest;
import requests.TriggerRequest;

import android.net.Uri;
import android.view.InputEvent;

import services.ServiceClient;


import com.google.common.util.concurrent.ListenableFuture;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AttributionManager {
    public final ServiceClient service;

    public AttributionManager(MeasurementService client) {
        this.service = client;
    }

    public ListenableFuture deleteData(DeletionRequest deletionRequest) {
        // A null request throws at once on the calling thread, before any coroutine starts.
        Intrinsics.checkNotNullParameter(deletionRequest, "deletionRequest");
        // The scope is new on each call and has no parent job, so the coroutine is tied to no
        // lifecycle. The returned future is the caller's handle, and cancelling it cancels the
        // coroutine.
        return ListenableFutureKt.asListenableFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RequestTask(this, 0, deletionRequest, null)));
    }

    public ListenableFuture runDefault() {
        // Takes no input; DefaultTask works from this manager alone.
        return ListenableFutureKt.asListenableFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DefaultTask(this, null)));
    }

    public ListenableFuture registerAttribution(Uri uri, InputEvent inputEvent) {
        // Only the source URI is checked. inputEvent is passed to the task as given, null
        // included.
        Intrinsics.checkNotNullParameter(uri, "attributionSource");
        return ListenableFutureKt.asListenableFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AttributionTask(this, uri, inputEvent, null)));
    }

    public ListenableFuture registerTrigger(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "trigger");
        return ListenableFutureKt.asListenableFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TriggerTask(this, uri, null)));
    }

    public ListenableFuture submitSource(SourceRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return ListenableFutureKt.asListenableFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RequestTask(this, 1, request, null)));
    }

    public ListenableFuture submitTrigger(TriggerRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        return ListenableFutureKt.asListenableFuture(BuildersKt.async(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RequestTask(this, 2, request, null)));
    }
}
