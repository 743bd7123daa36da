/*
 * PerThreadDefault(kind) hands out a value chosen by kind: 0 gives 0L, 1 gives TRUE, 2 a Random
 * and 3 a GMT DateFormat in RFC 1123 style. Repeated calls on one thread return the same instance,
 * while another thread gets its own. The date format is checked in both directions and must be
 * strict.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;

public class PerThreadDefaultTest {

    @Test
    public void eachKindGivesItsValueOncePerThread() throws Exception {
        assertEquals(0L, new PerThreadDefault(0).get());
        assertEquals(Boolean.TRUE, new PerThreadDefault(1).get());
        PerThreadDefault random = new PerThreadDefault(2);
        assertTrue(random.get() instanceof Random);
        // The same thread gets the same Random back; the second thread, checked below, gets a
        // different one.
        assertSame(random.get(), random.get());
        AtomicReference<Object> otherThread = new AtomicReference<>();
        Thread thread = new Thread(() -> otherThread.set(random.get()));
        thread.start();
        thread.join();
        assertNotSame(random.get(), otherThread.get());

        DateFormat format = (DateFormat) new PerThreadDefault(3).get();
        assertEquals("Thu, 01 Jan 1970 00:00:00 GMT", format.format(new Date(0)));
        // 86400000 ms is exactly one day after the epoch.
        assertEquals(86400000L, format.parse("Fri, 02 Jan 1970 00:00:00 GMT").getTime());
        try {
            // Day 32 must be rejected, which shows the format is not lenient.
            format.parse("Fri, 32 Jan 1970 00:00:00 GMT");
            throw new AssertionError("lenient parse");
        } catch (ParseException expected) {
            // strict: day 32 is refused
        }
    }
}
