/*
 * Checks two paths of `ElapsedTimeTracker`. `start` records `SystemClock.elapsedRealtime()`
 * through the `ElapsedClock` it was given. `onFailure` writes the stored timestamp into its
 * `Counter` source. The constructor rejects a null clock.
 */
package app.timing;

import static org.junit.Assert.*;

import android.os.SystemClock;
import clock.ElapsedClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import registry.Counter;

@RunWith(RobolectricTestRunner.class)
public class ElapsedTimeTrackerTest {

    @Test
    public void startRecordsElapsedTimeAndErrorStoresIt() {
        ElapsedTimeTracker tracker = new ElapsedTimeTracker(new ElapsedClock());
        tracker.start();
        // Robolectric's `SystemClock` does not advance between the two reads here, so exact
        // equality holds.
        assertEquals(SystemClock.elapsedRealtime(), tracker.timestamp);
        ElapsedTimeTracker failure = new ElapsedTimeTracker();
        Counter counter = new Counter();
        failure.source = counter;
        failure.timestamp = 99L;
        failure.onFailure(new Exception("x"));
        // The counter receives the stored timestamp, not anything taken from the exception.
        assertEquals(99L, counter.value.get());
        assertThrows(NullPointerException.class, () -> new ElapsedTimeTracker(null));
    }
}
