/*
 * Wraps one stored log entry around an arbitrary data object.
 */
package logmodel;

/**
 * A log entry as the repository stores it.
 */
public final class LogEvent {
    public final Object data;

    public LogEvent(Object data) {
        this.data = data;
    }
}
