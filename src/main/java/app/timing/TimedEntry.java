/*
 * Immutable pairing of a long time value with an EntryKind.
 */
package app.timing;

public final class TimedEntry {
    public final long time;
    public final EntryKind kind;

    public TimedEntry(long time, EntryKind kind) {
        this.time = time;
        this.kind = kind;
    }
}
