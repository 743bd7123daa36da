/*
 * Two volatile switches, so a change made on one thread shows on others.
 */
package debuglog;

/** The log switches: debug lines are written only while enabled. */
public final class DebugLogger {
    public volatile boolean enabled;
    public volatile boolean detailed;
}
