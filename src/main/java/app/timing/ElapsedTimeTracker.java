/*
 * Records a SystemClock.elapsedRealtime() reading through start(). When used as a failure
 * listener, it copies that reading into the value of a Counter held in the shared source field.
 */
package app.timing;

import registry.Counter;

import clock.ClockSource;
import clock.ElapsedClock;

import tasks.OnFailureListener;

import android.os.SystemClock;

import java.util.Objects;

public final class ElapsedTimeTracker implements OnFailureListener {
    public long timestamp;
    public Object source;

    @Override
    public final void onFailure(Exception e) {
        // For this cast to succeed, source must hold a Counter here. The stored timestamp is
        // whatever start() last recorded, or 0 if it never ran.
        Counter counter = (Counter) this.source;
        counter.value.set(this.timestamp);
    }

    public ElapsedTimeTracker(ClockSource clockSource) {
        Objects.requireNonNull(clockSource);
        this.source = clockSource;
    }

    public final void start() {
        ((ElapsedClock) this.source).getClass();
        this.timestamp = SystemClock.elapsedRealtime();
    }

    public ElapsedTimeTracker() {
    }
}
