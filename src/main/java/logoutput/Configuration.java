/*
 * Writes each line to android.util.Log unchanged, with the caller's priority and tag.
 */
package logoutput;

import android.util.Log;

/** The default log output: android.util.Log. */
public final class Configuration implements LogOutput {
    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
