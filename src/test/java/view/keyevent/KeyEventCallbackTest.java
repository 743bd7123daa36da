/*
 * Checks two parts of key-event handling. EventCallbackBuilder hands out callbacks for a fixed
 * number of replies and passes the event once to the KeyboardHandler, which here collects
 * unhandled events, but only after every callback has answered false. One true answer suppresses
 * the event, and a callback that answers twice throws IllegalStateException without passing the
 * event on again. PendingResponse runs a watchdog thread that times out and marks the response
 * finished after its delay unless finish comes first, and an interrupt also counts as a timeout.
 */
package view.keyevent;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import keyboard.KeyboardHandler;
import keyhandling.EventCallbackBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyEventCallbackTest {
    final List<KeyEvent> unhandled = new ArrayList<>();
    final KeyboardHandler handler = unhandled::add;
    final KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);

    @Test
    public void unhandledOnceAfterAllRepliesAndSecondReplyThrows() {
        EventCallbackBuilder builder = new EventCallbackBuilder(handler, event, 2);
        KeyEventCallback first = builder.buildCallback();
        first.finishHandling(false);
        assertTrue(unhandled.isEmpty());
        builder.buildCallback().finishHandling(false);
        assertSame(event, unhandled.get(0));
        try { first.finishHandling(false); fail(); } catch (IllegalStateException expected) { }
        assertEquals(1, unhandled.size());

        EventCallbackBuilder handled = new EventCallbackBuilder(handler, event, 2);
        handled.buildCallback().finishHandling(true);
        handled.buildCallback().finishHandling(false);
        assertEquals(1, unhandled.size());
    }

    @Test
    public void watchdogTimesOutUnlessTheResponseComesFirst() throws Exception {
        PendingResponse late = new PendingResponse(50);
        late.watchdog.join();
        assertTrue(late.watchdog.timedOut);
        assertTrue(late.finished);

        PendingResponse answered = new PendingResponse(5000);
        answered.finish();
        // The timed join keeps the test from hanging if finish does not stop the watchdog set for
        // 5000.
        answered.watchdog.join(1000);
        assertFalse(answered.watchdog.isAlive());
        assertFalse(answered.watchdog.timedOut);

        PendingResponse interrupted = new PendingResponse(5000);
        interrupted.watchdog.interrupt();
        interrupted.watchdog.join(1000);
        assertTrue(interrupted.watchdog.timedOut);
    }
}
