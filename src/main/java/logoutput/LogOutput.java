/*
 * One sink method receiving a line's priority, tag and text.
 */
package logoutput;

/** A place that log lines are written to. */
public interface LogOutput {
    void log(int priority, String tag, String message);
}
