/*
 * Subclasses provide hasNext and next; remove is final and always throws
 * UnsupportedOperationException.
 */
package app.collect.hashmap;

import java.util.Iterator;

/**
 * An iterator that cannot remove.
 */
public abstract class ReadOnlyIterator implements Iterator {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
