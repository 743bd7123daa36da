package G1;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase measurement's session manager (obfuscated) that ServiceAdapter's session
 * start drives: it keeps its settings store, logger and scion, and records the user properties
 * and events it is asked to log. n() and q() hand back this same object.
 */
public class q1_2 {
    /** The scion whose j() tells whether a session may start. */
    public Object m;
    public final a0_2 settings = new a0_2();
    public final O_2 logger = new O_2();
    public final u1.b_2 clock = new u1.b_2();
    public final List<Object[]> userProperties = new ArrayList<>();
    public final List<Object[]> events = new ArrayList<>();

    /** Worker-thread check; here every call runs on the caller's thread, so it always passes. */
    public void m() {
    }

    /** Second worker-thread check; passes as m() does. */
    public void x() {
    }

    public a0_2 k() {
        return settings;
    }

    public q1_2 n() {
        return this;
    }

    /** Resets the engagement time of the session that timed out; this stand-in keeps none. */
    public void z() {
    }

    public Object i() {
        return clock;
    }

    public O_2 g() {
        return logger;
    }

    public q1_2 q() {
        return this;
    }

    /** Sets a user property. */
    public void J(String origin, String name, Object value, long time) {
        userProperties.add(new Object[]{origin, name, value, time});
    }

    /** Logs an event. */
    public void x(long time, Bundle params, String origin, String name) {
        events.add(new Object[]{time, params, origin, name});
    }
}
