/*
 * Copies a LogRecord's type, content and time into a new LinkedHashMap, so iteration yields them
 * in that order; time is boxed to a Long.
 */
package helpers;

import java.util.LinkedHashMap;
import java.util.Map;

import logmodel.LogRecord;

/**
 * Maps a received log record to the fields the log store keeps.
 */
public final class ExceptionUtils {
    private ExceptionUtils() {
    }

    public static Map<String, Object> toEvent(LogRecord record) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("type", record.type);
        event.put("content", record.content);
        event.put("time", record.time);
        return event;
    }
}
