package connection;

import java.util.List;

/** Stand-in for Play-services' TelemetryData: an api id and its method invocations. */
public final class TelemetryRecord {
    public final int apiId;
    public final List invocations;

    public TelemetryRecord(int apiId, List invocations) {
        this.apiId = apiId;
        this.invocations = invocations;
    }
}
