/*
 * Compares CircularDeque removal against an ArrayList model, and checks read-only iterators, the
 * two IterableWrapper modes and appendAll.
 */
package app.collect;

import static org.junit.Assert.*;

import java.util.*;
import kotlin.sequences.SequencesKt;
import org.junit.Test;

public class CollectionsTest {
    @Test
    public void dequeRemoveAtEveryIndexOfWrappedAndUnwrappedRings() {
        // front elements go in by addFirst, so every head position from unwrapped to wrapped is
        // tried, and each index is removed once per layout.
        for (int front = 0; front < 9; front++) {
            for (int i = 0; i < 9; i++) {
                CircularDeque deque = new CircularDeque();
                List<Object> model = new ArrayList<>();
                for (int k = 0; k < 9; k++) {
                    // e.g. front 3 gives 2, 1, 0, 3, 4, ..., 8, matching model.add(0, k).
                    if (k < front) { deque.addFirst(k); model.add(0, k); } else { deque.add(k); model.add(k); }
                }
                assertEquals(model.remove(i), deque.remove(i));
                assertEquals(model, new ArrayList<>(deque));
                int live = 0;
                // Exactly 8 non-null cells means the freed slot is cleared, not left holding the
                // removed element.
                for (Object cell : deque.elements) if (cell != null) live++;
                assertEquals(8, live);
            }
        }
        CircularDeque deque = new CircularDeque();
        deque.add("a");
        try { deque.remove(1); fail(); } catch (IndexOutOfBoundsException e) { assertEquals("index: 1, size: 1", e.getMessage()); }
    }

    @Test
    public void readOnlyIteratorsKeepTheirPositionAndRefuseRemove() {
        IndexedIterator array = new IndexedIterator(new Object[]{"a"});
        assertEquals("a", array.next());
        try { array.next(); fail(); } catch (NoSuchElementException expected) { }
        // A failed next leaves index at 1, and remove is refused.
        assertEquals(1, array.index);
        try { array.remove(); fail(); } catch (UnsupportedOperationException expected) { }
        // Built from a sequence with 2, the first two elements are skipped.
        IndexedIterator drop = new IndexedIterator(SequencesKt.asSequence(Arrays.asList("a", "b", "c").iterator()), 2);
        assertTrue(drop.hasNext());
        assertEquals("c", drop.next());
        assertFalse(drop.hasNext());
    }

    @Test
    public void wrappersAndAppendAll() {
        List<String> list = Arrays.asList("x", "y");
        // Mode 0 over an Iterable makes a fresh iterator each call; mode 1 over an Iterator shares
        // it, so the second call continues at "y".
        IterableWrapper fresh = new IterableWrapper(0, list);
        fresh.iterator().next();
        assertEquals("x", fresh.iterator().next());
        IterableWrapper once = new IterableWrapper(1, list.iterator());
        once.iterator().next();
        assertEquals("y", once.iterator().next());
        ArrayList<Object> out = new ArrayList<>();
        CollectionUtils.appendAll(list, out);
        CollectionUtils.appendAll(() -> list.iterator(), out);
        assertEquals(Arrays.asList("x", "y", "x", "y"), out);
    }
}
