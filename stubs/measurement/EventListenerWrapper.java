package measurement;

/** Stand-in for the measurement SDK's event-listener wrapper (obfuscated in the real library) that travels to the service. */
public final class EventListenerWrapper {
    public final OnEventListener listener;

    public EventListenerWrapper(OnEventListener listener) {
        this.listener = listener;
    }
}
