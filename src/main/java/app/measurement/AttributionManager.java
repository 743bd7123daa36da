package app.measurement;

import tasks.FutureAdapter;
import tasks.TaskDispatchers;

import requests.DeletionRequest;
import requests.MeasurementService;
import requests.SourceRequest;
import requests.TriggerRequest;

import android.net.Uri;
import android.view.InputEvent;

import services.ServiceClient;

import app.collect.ScopeFactory;

import futures.ResultFuture;

import runtime.LangUtils;

/**
 * Every public call checks its required argument first, so a null argument fails at once on the
 * caller's thread, before any task is started.
 */
public final class AttributionManager {
    public final ServiceClient service;

    public AttributionManager(MeasurementService client) {
        this.service = client;
    }

    public ResultFuture deleteData(DeletionRequest deletionRequest) {
        LangUtils.checkParameter(deletionRequest, "deletionRequest");
        throw null;
    }

    public ResultFuture runDefault() {
        // Starts DefaultTask on a scope over the shared dispatcher and returns its result as a
        // future; the call itself does not wait.
        return FutureAdapter.toFuture(LangUtils.async(ScopeFactory.create(TaskDispatchers.shared), null, new DefaultTask(this, null), 3));
    }

    public ResultFuture registerAttribution(Uri uri, InputEvent inputEvent) {
        // A null-argument failure reports the name attributionSource, not uri.
        LangUtils.checkParameter(uri, "attributionSource");
        // Only the uri is checked; the input event goes to the task unchecked.
        return FutureAdapter.toFuture(LangUtils.async(ScopeFactory.create(TaskDispatchers.shared), null, new AttributionTask(this, uri, inputEvent, null), 3));
    }

    public ResultFuture registerTrigger(Uri uri) {
        LangUtils.checkParameter(uri, "trigger");
        return FutureAdapter.toFuture(LangUtils.async(ScopeFactory.create(TaskDispatchers.shared), null, new TriggerTask(this, uri, null), 3));
    }

    public ResultFuture submitSource(SourceRequest request) {
        LangUtils.checkParameter(request, "request");
        throw null;
    }

    public ResultFuture submitTrigger(TriggerRequest request) {
        LangUtils.checkParameter(request, "request");
        throw null;
    }
}
