package connection;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import client.ConnectedCallback;
import client.FailedCallback;
import features.ApiFeature;

/** Stand-in for Play-services' GmsClient: keeps its arguments; subclasses describe the service. */
public abstract class ModuleConnection {
    public final Context context;
    public final Looper looper;
    public final int serviceId;
    public final ModuleRequest request;
    public final ConnectedCallback connectedCallback;
    public final FailedCallback failedCallback;

    public ModuleConnection(Context context, Looper looper, int serviceId, ModuleRequest request, ConnectedCallback connectedCallback, FailedCallback failedCallback) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.request = request;
        this.connectedCallback = connectedCallback;
        this.failedCallback = failedCallback;
    }

    /**
     * These four methods are abstract here, but Play-services' BaseGmsClient gives them defaults;
     * only the last three must be defined there.
     */
    public abstract int getMinApkVersion();

    public abstract IInterface createServiceInterface(IBinder binder);

    public abstract ApiFeature[] getFeatures();

    public abstract Bundle buildExtras();

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public abstract boolean requiresGooglePlayServices();
}
