package apicalls;

import features.ApiFeature;

/** Stand-in for Play-services' TaskApiCall.Builder: build() fixes the call and its settings. */
public final class CallBuilder {
    public int methodKey;
    public ApiFeature[] features;
    public boolean autoResolve = true;
    public Object call;

    public ApiCall build() {
        if (call == null) {
            throw new IllegalArgumentException("execute parameter required");
        }
        return new ApiCall(methodKey, features, autoResolve, call);
    }

    /** Stand-in for Play-services' TaskApiCall: one remote call with its method key and features. */
    public static final class ApiCall {
        public final int methodKey;
        public final ApiFeature[] features;
        public final boolean autoResolve;
        public final Object call;

        ApiCall(int methodKey, ApiFeature[] features, boolean autoResolve, Object call) {
            this.methodKey = methodKey;
            this.features = features;
            this.autoResolve = autoResolve;
            this.call = call;
        }
    }
}
