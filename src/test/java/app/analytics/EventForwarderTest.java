/*
 * Checks EventForwarder's two modes by recording every (what, data) pair its MessageListener
 * receives.
 */
package app.analytics;

import static org.junit.Assert.*;

import android.os.Bundle;
import com.google.android.gms.internal.measurement.MessageListener;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventForwarderTest {
    private final List<Object[]> sent = new ArrayList<>();
    private final MessageListener listener = (what, data) -> sent.add(new Object[]{what, data});

    @Test
    public void otherOrigins() {
        // Mode 1 wraps the listener in a ListenerHolder; only the first forwarded message is
        // checked here.
        EventForwarder forwarder = new EventForwarder(1, new connector.ListenerHolder(listener));
        Bundle params = new Bundle();
        forwarder.onEvent(7L, params, null, "buy");
        forwarder.onEvent(7L, params, "app", "_e");
        forwarder.onEvent(7L, params, "app", "buy");
        assertEquals(3, sent.get(0)[0]);
        Bundle message = (Bundle) sent.get(0)[1];
        assertEquals("buy", message.getString("name"));
        assertEquals(7L, message.getLong("timestampInMillis"));
        // assertSame: the params Bundle is passed on as the same object, not copied.
        assertSame(params, message.getBundle("params"));
    }

    @Test
    public void registeredNames() {
        // Mode 0 forwards only names in the registered set, so "_s" is dropped and two messages
        // remain.
        EventForwarder forwarder = new EventForwarder(0, new registration.EventRegistration(Set.of("_f", "custom"), listener));
        forwarder.onEvent(1L, Bundle.EMPTY, "auto", "_f");
        forwarder.onEvent(1L, Bundle.EMPTY, "auto", "custom");
        forwarder.onEvent(1L, Bundle.EMPTY, "auto", "_s");
        assertEquals(2, sent.size());
        assertEquals(2, sent.get(0)[0]);
        // "_f" is reported under "events" as "first_open", while "custom" goes out unchanged.
        assertEquals("first_open", ((Bundle) sent.get(0)[1]).getString("events"));
        assertEquals("custom", ((Bundle) sent.get(1)[1]).getString("events"));
    }
}
