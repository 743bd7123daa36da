/*
 * A single shared instance holding the Application, which LogInitializer.init sets.
 */
package logsetup;

import android.app.Application;

/**
 * State shared by the log system.
 */
public final class LogGlobals {
    public static final LogGlobals instance = new LogGlobals();
    public Application application;
}
