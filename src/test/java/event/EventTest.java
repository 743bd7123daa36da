/*
 * Checks that Event and Encoding behave as values. Equal fields give equal objects and hash codes,
 * and a change in the product data, the priority or the first argument breaks equality. toString
 * prints every field in a fixed format, and a null first argument throws NullPointerException.
 */
package event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class EventTest {
    @Test
    public void eventsWithEqualPartsAreEqual() {
        Event a = new Event("p", Priority.HIGHEST, new ProductData(7));
        Event b = new Event("p", Priority.HIGHEST, new ProductData(7));
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new Event("p", Priority.HIGHEST, null));
        assertNotEquals(a, new Event("p", Priority.DEFAULT, new ProductData(7)));
        assertNotEquals(a, new Event("q", Priority.HIGHEST, new ProductData(7)));
        // With an int first argument, toString reports payload=1 and code=null, and equality still
        // holds with null product data.
        Event plain = new Event(1, Priority.VERY_LOW, null);
        assertEquals(plain, new Event(1, Priority.VERY_LOW, null));
        assertEquals(plain.hashCode(), new Event(1, Priority.VERY_LOW, null).hashCode());
        assertEquals("Event{code=null, payload=1, priority=VERY_LOW, productData=null, eventContext=null}",
                plain.toString());
        assertThrows(NullPointerException.class, () -> new Event(null, Priority.DEFAULT, null));
    }

    @Test
    public void encodingsCompareByName() {
        Encoding proto = new Encoding("proto");
        assertEquals(proto, new Encoding("proto"));
        assertEquals(proto.hashCode(), new Encoding("proto").hashCode());
        assertNotEquals(proto, new Encoding("json"));
        assertEquals("Encoding{name=\"proto\"}", proto.toString());
        assertThrows(NullPointerException.class, () -> new Encoding(null));
    }
}
