/*
 * Defines a client for a telemetry service: a static ApiDefinition, built once from a module
 * registry and a TelemetryClientBuilder, is what callers pass to the constructor.
 * sendTelemetryRequest wraps one TelemetryRecord in a call that declares the telemetry feature and
 * does not resolve automatically, then hands it to the inherited runCall and returns the resulting
 * task.
 */
package telemetry;

import api.ApiDefinition;

import apicalls.CallBuilder;

import base.TelemetryFeatures;

import client.ApiClient;
import client.ApiSettings;
import client.ClientOptions;

import connection.TelemetryRecord;

import features.ApiFeature;

import messages.MessageInfo;

import registry.ModuleRegistry;

import tasks.TaskImpl;

import android.content.Context;

public final class TelemetryApi extends ApiClient {
    public static final ApiDefinition API;

    static {
        ModuleRegistry registry = new ModuleRegistry();
        TelemetryClientBuilder factory = new TelemetryClientBuilder(0);
        API = new ApiDefinition("ClientTelemetry.API", factory, registry);
    }

    public TelemetryApi(Context context, ApiDefinition api, ClientOptions options, ApiSettings settings) {
        super(context, api, options, settings);
    }

    public final TaskImpl sendTelemetryRequest(TelemetryRecord telemetryData) {
        CallBuilder builder = new CallBuilder();
        builder.methodKey = 0;
        builder.features = new ApiFeature[]{TelemetryFeatures.FEATURE};
        builder.autoResolve = false;
        builder.call = new MessageInfo(7, telemetryData);
        return runCall(2, builder.build());
    }
}
