package events;

/** Stand-in for firebase-components' Publisher type; only looked up and passed on. */
public interface EventPublisher {
}
