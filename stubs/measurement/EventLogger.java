package measurement;

import android.os.Bundle;

/** Stand-in for Firebase measurement's event logger interface (obfuscated in the real library): logEvent logs an event for an app id. */
public interface EventLogger {
    void logEvent(String appId, String name, Bundle params);
}
