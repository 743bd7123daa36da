/*
 * Drives AttributionManager over a MeasurementService whose methods record their arguments in
 * calls, except for registerWebTrigger, which throws. Each manager method returns a Future, and
 * whatever the service throws reaches the caller only through that Future. Null arguments are
 * rejected before anything reaches the service.
 */
package app.measurement;

import static org.junit.Assert.*;

import android.net.Uri;
import android.view.InputEvent;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import requests.*;

@RunWith(RobolectricTestRunner.class)
public class AttributionManagerTest {
    private final List<Object> calls = new ArrayList<>();
    private final AttributionManager manager = new AttributionManager(new MeasurementService() {
        public int getMeasurementApiStatus() { return 1; }
        public void registerSource(Uri uri, InputEvent e) { calls.add(uri); }
        public void registerTrigger(Uri uri) { calls.add(uri); }
        public void deleteRegistrations(DeletionRequest r) { calls.add(r); }
        public void registerWebSource(SourceRequest r) { calls.add(r); }
        public void registerWebTrigger(TriggerRequest r) { throw new IllegalStateException("off"); }
    });

    @Test
    public void tasksAnswerThroughTheirFutures() throws Exception {
        // runDefault completes with the service's API status, which is 1 here.
        assertEquals(1, manager.runDefault().get(5, TimeUnit.SECONDS));
        Uri uri = Uri.parse("a:b");
        manager.registerAttribution(uri, null).get(5, TimeUnit.SECONDS);
        manager.registerTrigger(uri).get(5, TimeUnit.SECONDS);
        DeletionRequest deletion = new DeletionRequest(uri);
        manager.deleteData(deletion).get(5, TimeUnit.SECONDS);
        SourceRequest source = new SourceRequest(uri);
        manager.submitSource(source).get(5, TimeUnit.SECONDS);
        // Each future is awaited before the next call is made, so calls ends up in submission
        // order.
        assertEquals(List.of(uri, uri, deletion, source), calls);
        Future<?> trigger = manager.submitTrigger(new TriggerRequest(uri));
        // The service's exception arrives wrapped in ExecutionException, with the original as the
        // cause, so its message "off" can be checked.
        assertEquals("off", assertThrows(ExecutionException.class, () -> trigger.get(5, TimeUnit.SECONDS)).getCause().getMessage());
    }

    @Test
    public void nullArgumentsFailOnTheCallersThread() {
        // The NullPointerException is thrown straight from the method call, not through a future.
        assertThrows(NullPointerException.class, () -> manager.registerAttribution(null, null));
        assertThrows(NullPointerException.class, () -> manager.registerTrigger(null));
        assertThrows(NullPointerException.class, () -> manager.deleteData(null));
        assertThrows(NullPointerException.class, () -> manager.submitSource(null));
        assertThrows(NullPointerException.class, () -> manager.submitTrigger(null));
        // calls is still empty, so every null check ran before the service was touched.
        assertTrue(calls.isEmpty());
    }
}
