/*
 * Subclasses supply only get; each call to iterator builds a new IndexedIterator over this list,
 * so iterators never share a position.
 */
package app.collect;

import java.util.Iterator;

/**
 * A read-only list read by position; its iterator is IndexedIterator mode 0.
 */
public abstract class ReadOnlyList extends ReadOnlyCollection {
    public abstract Object get(int index);

    @Override
    public Iterator iterator() {
        return new IndexedIterator(this);
    }
}
