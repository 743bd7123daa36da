package app.timing;

import static org.junit.Assert.*;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import clock.ElapsedClock;
import registry.Counter;

/** Job 17: the tracker records elapsed time on start and hands it to a counter on error. */
@RunWith(RobolectricTestRunner.class)
public class ElapsedTimeTrackerTest {

    @Test
    public void startRecordsElapsedTimeAndErrorStoresIt() {
        ElapsedTimeTracker tracker = new ElapsedTimeTracker(new ElapsedClock());
        tracker.start();
        assertEquals(SystemClock.elapsedRealtime(), tracker.timestamp);
        ElapsedTimeTracker failure = new ElapsedTimeTracker();
        Counter counter = new Counter();
        failure.source = counter;
        failure.timestamp = 99L;
        failure.onError(new Exception("x"));
        assertEquals(99L, counter.value.get());
        try {
            new ElapsedTimeTracker(null);
            fail();
        } catch (NullPointerException expected) {
        }
        assertNotNull(new Holder(new Config()).config);
    }
}
