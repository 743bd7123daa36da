package connection;

/** Stand-in for Play-services' TelemetryLoggingOptions: the api name sent in the extras. */
public final class TelemetryOptions implements client.ClientOptions {
    public final String apiName;

    public TelemetryOptions(String apiName) {
        this.apiName = apiName;
    }
}
