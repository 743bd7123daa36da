package app.timing;

/** Stand-in for datatransport's LogEventDropped.Reason. */
public enum EntryKind {
    REASON_UNKNOWN,
    MESSAGE_TOO_OLD,
    CACHE_FULL,
    PAYLOAD_TOO_BIG,
    MAX_RETRIES_REACHED,
    INVALID_PAYLOAD,
    SERVER_ERROR
}
