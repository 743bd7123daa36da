/*
 * Read-only, two-way list iterator over positions 0 to size, where subclasses supply elementAt.
 * index is a cursor between elements: next() returns elementAt(index) and then advances, while
 * previous() moves back first and then reads, so next followed by previous returns the same
 * element. add and set always throw UnsupportedOperationException.
 */
package app.collect.hashmap;

import app.messaging.util.CommonUtils;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public abstract class IndexIterator extends ReadOnlyIterator implements ListIterator {
    public int index;
    public final int size;

    public IndexIterator(int size, int index) {
        CommonUtils.INSTANCE.checkPositionIndex(index, size);
        this.size = size;
        // The cursor may start anywhere from 0 to size, so a size of 3 and a start index of 3
        // begins at the end, where only previous() has elements.
        this.index = index;
    }

    public final void rejectAdd(Object element) {
        throw new UnsupportedOperationException();
    }

    public final void rejectSet(Object element) {
        throw new UnsupportedOperationException();
    }

    public final void add(Object element) {
        rejectAdd(element);
        // Not reached, because rejectAdd always throws first.
        throw null;
    }

    public abstract Object elementAt(int index);

    public final boolean hasNext() {
        return this.index < this.size;
    }

    public final boolean hasPrevious() {
        return this.index > 0;
    }

    public final Object next() {
        if (hasNext()) {
            int current = this.index;
            this.index = current + 1;
            return elementAt(current);
        }
        throw new NoSuchElementException();
    }

    public final int nextIndex() {
        return this.index;
    }

    public final Object previous() {
        if (hasPrevious()) {
            int current = this.index - 1;
            this.index = current;
            return elementAt(current);
        }
        throw new NoSuchElementException();
    }

    public final int previousIndex() {
        return this.index - 1;
    }

    public final void set(Object element) {
        rejectSet(element);
        // Not reached, because rejectSet always throws first.
        throw null;
    }
}
