package clock;

/** Stand-in for Play-services' Clock type. */
public interface ClockSource {
}
