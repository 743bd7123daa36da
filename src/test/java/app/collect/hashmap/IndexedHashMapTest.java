/*
 * Probes IndexedHashMap's view removal rules, iterator behaviour under removal, entries that track
 * their key, and the switch to a delegate on collisions.
 */
package app.collect.hashmap;

import static org.junit.Assert.*;

import java.util.*;
import org.junit.Test;

public class IndexedHashMapTest {
    /**
     * Every instance hashes to 7 and equality uses id alone, so all keys share one bucket yet stay
     * distinct.
     */
    static final class Same {
        final int id;
        Same(int id) { this.id = id; }
        public int hashCode() { return 7; }
        public boolean equals(Object o) { return ((Same) o).id == id; }
    }

    @Test
    public void keyMappedToNullCountsAsRemovedAndEntryRemovalChecksTheValue() {
        IndexedHashMap map = new IndexedHashMap();
        assertFalse(map.keySet().remove("x"));
        map.put("x", null);
        map.put("y", 2);
        // A key whose value is null is still present: the first remove returns true, the second
        // false.
        assertTrue(map.keySet().remove("x"));
        assertFalse(map.keySet().remove("x"));
        // Entry removal and contains compare the value too: ("y", 3) is refused, ("y", 2) matches.
        assertFalse(map.entrySet().remove(new AbstractMap.SimpleEntry<>("y", 3)));
        assertTrue(map.entrySet().contains(new AbstractMap.SimpleEntry<>("y", 2)));
        assertTrue(map.entrySet().remove(new AbstractMap.SimpleEntry<>("y", 2)));
        assertTrue(map.isEmpty());
    }

    @Test
    public void iteratorRemoveRevisitsTheMovedSlotAndOtherIteratorsFailFast() {
        IndexedHashMap map = new IndexedHashMap();
        for (int i = 0; i < 20; i++) map.put(i, i);
        Iterator other = map.keySet().iterator();
        Iterator<Map.Entry> it = map.entrySet().iterator();
        int seen = 0;
        while (it.hasNext()) {
            seen++;
            if ((Integer) it.next().getValue() % 2 == 0) it.remove();
        }
        // All 20 entries are visited once despite removals during iteration.
        assertEquals(20, seen);
        assertEquals(10, map.size());
        for (Object k : map.keySet()) assertEquals(1, (Integer) k % 2);
        // The second iterator predates the removals and fails fast; it.remove() after the loop is
        // refused with IllegalStateException.
        try { other.next(); fail(); } catch (ConcurrentModificationException expected) { }
        try { it.remove(); fail(); } catch (IllegalStateException expected) { }
    }

    @Test
    public void entryFollowsItsKeyAfterMovesAndPutsBackARemovedKey() {
        IndexedHashMap map = new IndexedHashMap();
        map.put("a", 1); map.put("b", 2); map.put("c", 3);
        // Entry for index 2, key "c"; after "a" is removed it still reads and writes "c", and
        // setValue returns the old value 3.
        Map.Entry c = new MapEntry(map, 2);
        map.remove("a");
        assertEquals(3, c.getValue());
        assertEquals(3, c.setValue(30));
        assertEquals(30, map.get("c"));
        map.remove("c");
        // Once "c" is gone the entry reads null, and setValue(31) returns null and puts "c" back.
        assertNull(c.getValue());
        assertNull(c.setValue(31));
        assertEquals(31, map.get("c"));
    }

    @Test
    public void longBucketTurnsIntoALinkedMapDelegate() {
        IndexedHashMap map = new IndexedHashMap();
        // Twelve colliding keys make delegate() non-null; lookup, removal and insertion order
        // still hold.
        for (int i = 0; i < 12; i++) map.put(new Same(i), i);
        assertNotNull(map.delegate());
        assertEquals(4, map.get(new Same(4)));
        assertTrue(map.keySet().remove(new Same(4)));
        assertEquals(Arrays.asList(0, 1, 2, 3, 5, 6, 7, 8, 9, 10, 11), new ArrayList<>(map.values()));
    }
}
