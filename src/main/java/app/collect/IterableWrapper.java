/*
 * Sequence adapter. Mode 0 wraps an Iterable and hands out a fresh iterator on each call; any
 * other mode wraps a single Iterator and returns that same object every time.
 */
package app.collect;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IterableWrapper implements Sequence {
    public final int mode;
    public final Object sequence;

    public IterableWrapper(int mode, Object sequence) {
        this.mode = mode;
        this.sequence = sequence;
    }

    @Override
    public final Iterator iterator() {
        int mode = this.mode;
        Object source = this.sequence;
        switch (mode) {
            case 0:
                return ((Iterable) source).iterator();
            default:
                return (Iterator) source;
        }
    }
}
