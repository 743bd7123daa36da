package measurement;

/**
 * Stand-in for Firebase measurement's persisted settings (obfuscated in the real library):
 * sessionStartPending = start the session on the next activity, lastActivityTime = last activity
 * time, sessionId = session id, firstFetchReason = first-fetch reason.
 */
public class MeasurementSettings {
    public long sessionTimeoutMillis = 1800000L;
    public final BooleanPreference sessionStartPending = new BooleanPreference();
    public final LongPreference lastActivityTime = new LongPreference();
    public final LongPreference sessionId = new LongPreference();
    public final StringPreference firstFetchReason = new StringPreference();

    /** True when more than the session timeout has passed since the last activity. */
    public boolean isSessionTimedOut(long time) {
        return time - lastActivityTime.get() > sessionTimeoutMillis;
    }
}
