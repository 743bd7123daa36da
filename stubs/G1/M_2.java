package G1;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for one Firebase measurement log channel (obfuscated): keeps the lines written. */
public class M_2 {
    public final List<String> lines = new ArrayList<>();

    public void c(String message) {
        lines.add(message);
    }

    public void b(Object value, String message) {
        lines.add(message + ": " + value);
    }
}
