package base;

import features.ApiFeature;

/** Stand-in for Play-services' client-telemetry feature list. */
public final class TelemetryFeatures {
    public static final ApiFeature FEATURE = new ApiFeature("CLIENT_TELEMETRY", 1);
    public static final ApiFeature[] FEATURES = {FEATURE};
}
