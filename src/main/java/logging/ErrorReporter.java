/*
 * The named methods all end in println with one of five priorities, and report(Throwable) logs the
 * full stack trace as an error. Outputs are kept copy-on-write: a locked list for adding and a
 * volatile array snapshot for reading.
 */
package logging;

import android.util.Log;

import debuglog.DebugLogger;
import logoutput.LogOutput;

import java.util.ArrayList;

/**
 * The app's one log facade. Every message goes to each output in {@link #outputHolder}; debug and
 * trace lines only while {@link #debugLogger} is enabled. With no output set yet, lines go straight
 * to android.util.Log.
 */
public final class ErrorReporter {
    public static final String TAG = "Bokitja";
    public static final DebugLogger debugLogger = new DebugLogger();
    public static final ArrayList<LogOutput> outputList = new ArrayList<>();
    public static final OutputHolder outputHolder = new OutputHolder();

    public static final class OutputHolder {
        public volatile LogOutput[] outputs = new LogOutput[0];
    }

    private ErrorReporter() {
    }

    public static void addOutput(LogOutput output) {
        synchronized (outputList) {
            outputList.add(output);
            // A fresh array is published on every add, so a logging thread holding the old array
            // iterates it unchanged. Adding the same output twice makes it log every line twice.
            outputHolder.outputs = outputList.toArray(new LogOutput[0]);
        }
    }

    private static void println(int priority, String message) {
        // VERBOSE and DEBUG sort below INFO. With debugging off, trace and debug calls return
        // here, while info, warn and error always pass.
        if (priority < Log.INFO && !debugLogger.enabled) {
            return;
        }
        // A null message becomes the text "null" instead of throwing.
        String text = String.valueOf(message);
        // The array is read once into a local, so one line sees a single consistent set of outputs
        // even if addOutput runs meanwhile.
        LogOutput[] outputs = outputHolder.outputs;
        if (outputs.length == 0) {
            Log.println(priority, TAG, text);
        }
        for (LogOutput output : outputs) {
            output.log(priority, TAG, text);
        }
    }

    public static void trace(String message) {
        println(Log.VERBOSE, message);
    }

    public static void debug(String message) {
        println(Log.DEBUG, message);
    }

    public static void d(String message) {
        debug(message);
    }

    public static void info(String message) {
        println(Log.INFO, message);
    }

    public static void log(String message) {
        info(message);
    }

    public static void warn(String message) {
        println(Log.WARN, message);
    }

    public static void logWarning(String message) {
        warn(message);
    }

    public static void error(String message) {
        println(Log.ERROR, message);
    }

    public static void e(String message) {
        error(message);
    }

    public static void logError(String message) {
        error(message);
    }

    public static void report(String message) {
        error(message);
    }

    public static void report(Throwable throwable) {
        error(Log.getStackTraceString(throwable));
    }

    public static void logException(Throwable throwable) {
        report(throwable);
    }
}
