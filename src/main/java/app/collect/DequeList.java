/*
 * Base list whose index removal and size read the ring-buffer state of a CircularDeque by casting
 * this, so any concrete subclass must be that class. After each removal, remove(int) keeps the
 * elements array, head and size consistent with one another.
 */
package app.collect;

import java.util.AbstractList;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class DequeList extends AbstractList implements List, KMappedMarker {
    // Removes the element at the index by shifting whichever side of the ring buffer is shorter.
    @Override
    public final Object remove(int i) {
        CircularDeque deque = (CircularDeque) this;
        // An index outside 0 until size throws IndexOutOfBoundsException before anything is
        // changed.
        kotlin.collections.AbstractList.Companion.checkElementIndex$kotlin_stdlib(i, deque.size);
        // Removing the last index only clears its slot and lowers size, so head stays where it
        // was.
        if (i == CollectionsKt.getLastIndex(deque)) {
            if (deque.isEmpty()) {
                throw new NoSuchElementException("ArrayDeque is empty.");
            }
            deque.beforeModification();
            int lastSlot = deque.wrapIndex(CollectionsKt.getLastIndex(deque) + deque.head);
            Object[] elements = deque.elements;
            Object last = elements[lastSlot];
            elements[lastSlot] = null;
            deque.size--;
            return last;
        }
        // Index 0 is handed to removeHead, which moves head forward instead of shifting elements.
        if (i == 0) {
            return deque.removeHead();
        }
        deque.beforeModification();
        int slot = deque.wrapIndex(deque.head + i);
        Object[] elements = deque.elements;
        Object removed = elements[slot];
        int head = deque.head;
        // Example: with size 10, index 3 is below 10 >> 1 = 5, so the three elements in front of
        // it move. Index 7 takes the other branch and moves the two elements after it.
        if (i < (deque.size >> 1)) {
            // A slot at or after head means the front run is contiguous. Otherwise the run wraps:
            // slots 0 to slot-1 move up, the last array slot is carried into slot 0, and head to
            // end-1 move up one.
            if (slot >= head) {
                ByteUtils.copyRange(head + 1, head, slot, elements, elements);
            } else {
                ByteUtils.copyRange(1, 0, slot, elements, elements);
                Object[] wrapped = deque.elements;
                wrapped[0] = wrapped[wrapped.length - 1];
                int next = head + 1;
                ByteUtils.copyRange(next, head, wrapped.length - 1, wrapped, wrapped);
            }
            Object[] current = deque.elements;
            // The old head slot now holds a duplicate. Clearing it and advancing head shrinks the
            // front by one.
            current[head] = null;
            deque.head = deque.nextIndex(head);
        } else {
            int lastSlot = deque.wrapIndex(CollectionsKt.getLastIndex(deque) + head);
            Object[] tail = deque.elements;
            int after = slot + 1;
            // A slot at or before lastSlot means the tail run is contiguous. Otherwise the array
            // end moves down, slot 0 wraps into the last array slot, and slots 1 to lastSlot move
            // down one.
            if (slot <= lastSlot) {
                ByteUtils.copyRange(slot, after, lastSlot + 1, tail, tail);
            } else {
                ByteUtils.copyRange(slot, after, tail.length, tail, tail);
                Object[] wrapped = deque.elements;
                wrapped[wrapped.length - 1] = wrapped[0];
                ByteUtils.copyRange(0, 1, lastSlot + 1, wrapped, wrapped);
            }
            // The old last slot now holds a duplicate and is cleared. On this side head is
            // unchanged.
            deque.elements[lastSlot] = null;
        }
        deque.size--;
        return removed;
    }

    @Override
    public final int size() {
        // Reads the same size field that remove decrements.
        return ((CircularDeque) this).size;
    }
}
