/*
 * Formats each event into one ErrorReporter info line.
 */
package support;

import app.config.SdkHolder;
import logging.ErrorReporter;

/** Where connect and SDK telemetry events go: the app's log, tagged with the app version. */
public final class TelemetrySink {
    private TelemetrySink() {
    }

    public static String getAppVersion() {
        String version = SdkHolder.instance.versionName;
        // A null versionName becomes "--", so messages never print "null".
        return version == null ? "--" : version;
    }

    public static void send(String detail, String event, String appVersion, String code) {
        // e.g. send("d", "e", "v", "c") logs "telemetry e [c] d (app v)".
        ErrorReporter.info("telemetry " + event + " [" + code + "] " + detail + " (app " + appVersion + ")");
    }
}
