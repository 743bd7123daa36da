package events;

/** The camera controller's event channel (its lazy eventChannel), built by ProviderFactory. */
public final class EventDispatcher {
}
