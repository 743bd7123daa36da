package G1;

/**
 * Stand-in for Firebase measurement's persisted settings (obfuscated): y = start the session on
 * the next activity, C = last activity time, D = session id, I = first-fetch reason.
 */
public class a0_2 {
    public long sessionTimeoutMillis = 1800000L;
    public final Y_2 y = new Y_2();
    public final W_2 C = new W_2();
    public final W_2 D = new W_2();
    public final X_2 I = new X_2();

    /** True when more than the session timeout has passed since the last activity. */
    public boolean s(long time) {
        return time - C.a() > sessionTimeoutMillis;
    }
}
