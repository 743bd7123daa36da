package measurement;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for one Firebase measurement log channel (obfuscated in the real library): keeps the lines written. */
public class LogChannel {
    public final List<String> lines = new ArrayList<>();

    public void log(String message) {
        lines.add(message);
    }

    public void log(Object value, String message) {
        lines.add(message + ": " + value);
    }
}
