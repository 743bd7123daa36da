/*
 * Forwards named events to TelemetrySink along with the app version. logEvent passes only source,
 * message, version and level, so severity and timestamp do not reach the sink.
 */
package app.telemetry;

import support.TelemetrySink;

import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;

public final class EventLogger {
  public static EventLogger instance;

  public EventLogger(Context context) {
    new CopyOnWriteArrayList();
  }

  public EventLogger() {
  }

  public void logEvent(String message, String level, int severity, String source, long timestamp) {
    String appVersion = TelemetrySink.getAppVersion();
    System.currentTimeMillis();
    TelemetrySink.send(source, message, appVersion, level);
  }

  public void logSdkInit(int param, String param2) {
    // SDK init uses level "101" and sends the int parameter as the source.
    this.logEvent("SDK INIT", "101", 1, String.valueOf(param), 0);
  }

  public void logIotcCreate(int i, Long aLong, String string) {
    this.logEvent("IOTC CREATE", "102", 1, String.valueOf(i), aLong);
  }
}
