/*
 * Implements a growable ring buffer: add writes to the slot after the last element, addFirst steps
 * head back one slot with wrap-around, and removeHead clears the head slot and advances head. Each
 * of these bumps the inherited modCount before changing anything. Both adds call ensureCapacity
 * first, which acts only on a full ring and rebuilds it from slot 0.
 */
package app.collect;

import java.util.NoSuchElementException;

/**
 * A ring-buffer list: element i lives at elements[wrapIndex(head + i)], and every cell outside the
 * live ring is null.
 */
public final class CircularDeque extends DequeList {
    public Object[] elements = new Object[10];
    public int head;
    public int size;

    @Override
    public boolean isEmpty() {
        return this.size == 0;
    }

    public void beforeModification() {
        this.modCount++;
    }

    /**
     * Subtracts length only once, so it needs an index below twice the length; head plus any index
     * below size always meets that.
     */
    public int wrapIndex(int index) {
        return index >= this.elements.length ? index - this.elements.length : index;
    }

    public int nextIndex(int index) {
        return index == this.elements.length - 1 ? 0 : index + 1;
    }

    @Override
    public Object get(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + this.size);
        }
        return this.elements[wrapIndex(this.head + index)];
    }

    @Override
    public boolean add(Object element) {
        beforeModification();
        ensureCapacity(this.size + 1);
        this.elements[wrapIndex(this.head + this.size)] = element;
        this.size++;
        return true;
    }

    public void addFirst(Object element) {
        beforeModification();
        ensureCapacity(this.size + 1);
        this.head = this.head == 0 ? this.elements.length - 1 : this.head - 1;
        this.elements[this.head] = element;
        this.size++;
    }

    public Object removeHead() {
        if (isEmpty()) {
            throw new NoSuchElementException("ArrayDeque is empty.");
        }
        beforeModification();
        Object first = this.elements[this.head];
        this.elements[this.head] = null;
        this.head = nextIndex(this.head);
        this.size--;
        return first;
    }

    // Grows by half, unwrapping the ring so that head becomes 0.
    private void ensureCapacity(int needed) {
        Object[] old = this.elements;
        if (needed <= old.length) {
            return;
        }
        Object[] grown = new Object[Math.max(needed, old.length + (old.length >> 1))];
        // The ring is full here, because needed is size + 1. With length 10 and head 7, slots 7..9
        // land at 0..2 and slots 0..6 at 3..9, and the new length is max(11, 15) = 15.
        ByteUtils.copyRange(0, this.head, old.length, old, grown);
        ByteUtils.copyRange(old.length - this.head, 0, this.head, old, grown);
        this.head = 0;
        this.elements = grown;
    }
}
