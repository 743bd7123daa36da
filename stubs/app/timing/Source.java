package app.timing;

/** Stand-in for datatransport's metrics window type held by Bundle2; no member is called. */
public final class Source {
}
