package registration;

/** Stand-in for the analytics connector's event registration: the names asked for and their listener. */
public final class EventRegistration {
    public Object eventNames;
    public Object listener;

    public EventRegistration(Object eventNames, Object listener) {
        this.eventNames = eventNames;
        this.listener = listener;
    }
}
