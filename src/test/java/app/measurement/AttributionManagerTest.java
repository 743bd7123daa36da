package app.measurement;

import static org.junit.Assert.*;

import android.net.Uri;
import android.view.InputEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import requests.DeletionRequest;
import requests.MeasurementService;
import requests.SourceRequest;
import requests.TriggerRequest;

/** Job 11: each call checks its argument, then runs its task on the shared dispatcher. */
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
        assertEquals(1, manager.runDefault().get(5, TimeUnit.SECONDS));
        Uri uri = Uri.parse("https://127.0.0.1/s");
        manager.registerAttribution(uri, null).get(5, TimeUnit.SECONDS);
        manager.registerTrigger(uri).get(5, TimeUnit.SECONDS);
        DeletionRequest deletion = new DeletionRequest(uri);
        manager.deleteData(deletion).get(5, TimeUnit.SECONDS);
        SourceRequest source = new SourceRequest(uri);
        manager.submitSource(source).get(5, TimeUnit.SECONDS);
        assertEquals(List.of(uri, uri, deletion, source), calls);
        try {
            manager.submitTrigger(new TriggerRequest(uri)).get(5, TimeUnit.SECONDS);
            fail();
        } catch (java.util.concurrent.ExecutionException e) {
            assertEquals("off", e.getCause().getMessage());
        }
    }

    @Test
    public void nullArgumentsFailOnTheCallersThread() {
        for (Runnable call : new Runnable[]{() -> manager.registerAttribution(null, null), () -> manager.registerTrigger(null),
                () -> manager.deleteData(null), () -> manager.submitSource(null), () -> manager.submitTrigger(null)}) {
            try {
                call.run();
                fail();
            } catch (NullPointerException expected) {
            }
        }
        assertTrue(calls.isEmpty());
    }
}
