package app.timing;

/** Stand-in for datatransport's metrics window type held by ClientMetrics; no member is called. */
public final class Source {
}
