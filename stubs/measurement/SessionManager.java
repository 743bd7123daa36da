package measurement;

import android.os.Bundle;

import clock.ElapsedClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase measurement's session manager (obfuscated in the real library) that
 * ServiceAdapter's session start drives: it keeps its settings store, logger and scion, and records
 * the user properties and events it is asked to log. engagementTracker() and eventLogger() hand
 * back this same object.
 */
public class SessionManager {
    /** The scion whose isEnabled() tells whether a session may start. */
    public Object scion;
    public final MeasurementSettings settings = new MeasurementSettings();
    public final MeasurementLogger logger = new MeasurementLogger();
    public final ElapsedClock clock = new ElapsedClock();
    public final List<Object[]> userProperties = new ArrayList<>();
    public final List<Object[]> events = new ArrayList<>();

    /** Worker-thread check; here every call runs on the caller's thread, so it always passes. */
    public void checkOnWorkerThread() {
    }

    /** Second worker-thread check; passes as checkOnWorkerThread() does. */
    public void checkOnWorkerThreadAgain() {
    }

    public MeasurementSettings settings() {
        return settings;
    }

    public SessionManager engagementTracker() {
        return this;
    }

    /** Resets the engagement time of the session that timed out; this stand-in keeps none. */
    public void resetEngagementTime() {
    }

    public Object clock() {
        return clock;
    }

    public MeasurementLogger logger() {
        return logger;
    }

    public SessionManager eventLogger() {
        return this;
    }

    /** Sets a user property. */
    public void setUserProperty(String origin, String name, Object value, long time) {
        userProperties.add(new Object[]{origin, name, value, time});
    }

    /** Logs an event. */
    public void logEvent(long time, Bundle params, String origin, String name) {
        events.add(new Object[]{time, params, origin, name});
    }
}
