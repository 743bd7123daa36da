package measurement;

/**
 * Stand-in for Firebase measurement's logger (obfuscated in the real library): debug is the debug
 * channel, warning the warning channel; isLoggable tells whether a priority is logged at the
 * current level.
 */
public class MeasurementLogger {
    public int level = 5;
    public final LogChannel debug = new LogChannel();
    public final LogChannel warning = new LogChannel();

    public boolean isLoggable(int priority) {
        return priority >= level;
    }
}
