package p1;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an obfuscated event sink: g takes an event and keeps it. */
public class l_2 {
    public final List<n1.b_2> events = new ArrayList<>();

    public void g(n1.b_2 event) {
        events.add(event);
    }
}
