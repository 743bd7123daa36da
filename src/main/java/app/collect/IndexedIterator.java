/*
 * Read-only iterator over one of three sources, chosen by the constructor used. It walks a
 * ReadOnlyList by index against count(), walks an Object array by index, or takes a Sequence's
 * iterator and drops its first count elements. The shared index field is the next position in the
 * first two modes and the number of elements still to drop in the third. Removal always throws
 * UnsupportedOperationException.
 */
package app.collect;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.markers.KMappedMarker;

import kotlin.sequences.Sequence;

public class IndexedIterator implements Iterator, KMappedMarker {
        /**
         * Mode 0 is the list, 1 the array and 2 the dropping sequence; the value is fixed by the
         * constructor.
         */
        public final int mode;
        /**
         * Holds the list, the array or the underlying Iterator, and is cast according to mode on
         * each call.
         */
        public final Object iterator;

        @Override // java.util.Iterator
        public final boolean hasNext() {
            int mode = this.mode;
            boolean hasMore = false;
            Object source = this.iterator;
            switch (mode) {
                case 0:
                    // The bound is read from count() on every call, so the list's current count
                    // decides where iteration ends.
                    if (this.index < ((ReadOnlyList) source).count()) {
                        hasMore = true;
                    }
                    break;
                case 1:
                    if (this.index < ((Object[]) source).length) {
                        hasMore = true;
                    }
                    break;
                default:
                    // Skip the elements still to be dropped before answering.
                    while (true) {
                        // Dropping is lazy, and both hasNext and next consume pending skips first.
                        // Example: count 2 over a, b, c skips a and b, leaves index 0 and reports
                        // c next. Over a alone it skips a, stops with index 1 and reports false.
                        int remaining = this.index;
                        if (remaining <= 0) {
                            break;
                        }
                        Iterator it = (Iterator) source;
                        if (!it.hasNext()) {
                            break;
                        }
                        it.next();
                        this.index--;
                    }
                    hasMore = ((Iterator) source).hasNext();
                    break;
            }
            return hasMore;
        }

        @Override // java.util.Iterator
        public final Object next() {
            int mode = this.mode;
            Object source = this.iterator;
            switch (mode) {
                case 0:
                    // The check comes before advancing, so at the end index is left as is and
                    // NoSuchElementException is thrown.
                    if (!hasNext()) {
                        throw new NoSuchElementException();
                    }
                    int current = this.index;
                    this.index = current + 1;
                    return ((ReadOnlyList) source).get(current);
                case 1:
                    // Advances first and lets the array bounds check detect the end. On failure
                    // index is put back so it stays at length, and the error is rethrown as
                    // NoSuchElementException.
                    try {
                        int position = this.index;
                        this.index = position + 1;
                        return ((Object[]) source)[position];
                    } catch (ArrayIndexOutOfBoundsException e) {
                        this.index--;
                        throw new NoSuchElementException(e.getMessage());
                    }
                default:
                    // Runs the same drop loop as hasNext, so next works without a prior hasNext
                    // call. If the source runs out while dropping, the source iterator's own next
                    // decides what is thrown.
                    while (true) {
                        int remaining = this.index;
                        if (remaining <= 0) {
                            break;
                        }
                        Iterator it = (Iterator) source;
                        if (!it.hasNext()) {
                            break;
                        }
                        it.next();
                        this.index--;
                    }
                    return ((Iterator) source).next();
            }
        }

        @Override // java.util.Iterator
        public final void remove() {
            int mode = this.mode;
            switch (mode) {
                case 0:
                    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
                case 1:
                    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
                default:
                    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        public IndexedIterator(ReadOnlyList list) {
            this.mode = 0;
            this.iterator = list;
        }

        public IndexedIterator(Object[] array) {
            this.mode = 1;
            // A null array is rejected here instead of failing on first use.
            Intrinsics.checkNotNullParameter(array, "array");
            this.iterator = array;
        }
        /**
         * Field initializers run before the constructor bodies, so the sequence constructor's
         * assignment of count replaces this 0.
         */
        public int index = 0;

        public IndexedIterator(Sequence sequence, int count) {
            this.mode = 2;
            // The sequence's iterator is taken once here. Nothing is dropped until hasNext or next
            // is first called.
            this.iterator = sequence.iterator();
            this.index = count;
        }
    }
