package clock;

import android.os.SystemClock;

/** Stand-in for Play-services' DefaultClock: elapsed real time since boot. */
public class ElapsedClock implements ClockSource {
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
