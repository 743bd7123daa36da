package events;

/** Stand-in for an event value (obfuscated in the real library) handed to an event sink. */
public class Event {
}
