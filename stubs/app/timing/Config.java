package app.timing;

/** Stand-in for datatransport's storage metrics type held by Holder; no member is called. */
public final class Config {
}
