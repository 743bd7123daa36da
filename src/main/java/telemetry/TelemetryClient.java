/*
 * Supplies the settings a ModuleConnection needs to bind to the remote telemetry service: the
 * service descriptor, the start action, the required features, a minimum version and an extras
 * bundle. When a binder arrives, createServiceInterface turns it into a TelemetryProxy, and
 * buildExtras forwards the configured API name from TelemetryOptions.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import client.ConnectedCallback;
import client.FailedCallback;

import base.TelemetryFeatures;

import connection.ModuleConnection;
import connection.ModuleRequest;
import connection.TelemetryOptions;

import features.ApiFeature;

public final class TelemetryClient extends ModuleConnection {
    public final TelemetryOptions apiOptions;

    public TelemetryClient(Context context, Looper looper, ModuleRequest moduleRequest, TelemetryOptions options, ConnectedCallback connectedCallback, FailedCallback failedCallback) {
        super(context, looper, 270, moduleRequest, connectedCallback, failedCallback);
        this.apiOptions = options;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        // A null binder yields null instead of a proxy.
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // queryLocalInterface finds an implementation in the same process; an existing
        // TelemetryProxy is reused, otherwise the binder is wrapped in a new one.
        return localInterface instanceof TelemetryProxy ? (TelemetryProxy) localInterface : new TelemetryProxy(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }

    @Override
    public final ApiFeature[] getFeatures() {
        return TelemetryFeatures.FEATURES;
    }

    @Override
    public final Bundle buildExtras() {
        TelemetryOptions options = this.apiOptions;
        Bundle bundle = new Bundle();
        String str = options.apiName;
        // The "api" key is added only when a name is set, so the bundle may be empty.
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        // Must match the descriptor string used in createServiceInterface.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return true;
    }
}
