package events;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an event sink (obfuscated in the real library): receive takes an event and keeps it. */
public class EventSink {
    public final List<Event> events = new ArrayList<>();

    public void receive(Event event) {
        events.add(event);
    }
}
