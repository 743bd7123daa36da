/*
 * Creates each connection as a TelemetryClient, casting the given options to TelemetryOptions.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import app.loader.DynamiteLoader;
import client.ClientOptions;
import client.ConnectedCallback;
import client.FailedCallback;
import connection.ModuleConnection;
import connection.ModuleRequest;
import connection.TelemetryOptions;

/** Stand-in for Play-services' client builder of the telemetry API: builds TelemetryClient connections. */
public final class TelemetryClientBuilder extends DynamiteLoader {
    public final int kind;

    public TelemetryClientBuilder(int kind) {
        this.kind = kind;
    }

    @Override
    public ModuleConnection createConnection(Context context, Looper looper, ModuleRequest request, ClientOptions options, ConnectedCallback connectedCallback, FailedCallback failedCallback) {
        return new TelemetryClient(context, looper, request, (TelemetryOptions) options, connectedCallback, failedCallback);
    }
}
