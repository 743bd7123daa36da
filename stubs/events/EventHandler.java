package events;

/** Stand-in for the event-handler interface (obfuscated in the real library) that ServiceAdapter implements: handle hands an event on. */
public interface EventHandler {
    void handle(Event event);
}
