/*
 * Walks an IndexedHashMap's entry arrays by position, from 0 up to count - 1, and fails fast when
 * the map's modCount no longer matches the value captured at construction. next() casts itself to
 * ViewIterator and uses its kind to yield a key, a new MapEntry or a value from the current slot.
 * remove() deletes the last returned key through the map, then steps the cursor back one slot.
 */
package app.collect.hashmap;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class HashIterator implements Iterator {
    public final IndexedHashMap map;
    public int nextIndex;
    public int expectedModCount;
    public int lastReturned = -1;

    public HashIterator(IndexedHashMap indexedHashMap) {
        this.map = indexedHashMap;
        this.expectedModCount = indexedHashMap.modCount;
        // A nextIndex of -1 marks exhaustion, so an iterator over an empty map reports hasNext()
        // false at once.
        this.nextIndex = indexedHashMap.isEmpty() ? -1 : 0;
    }

    public final boolean hasNext() {
        return this.nextIndex >= 0;
    }

    public final Object next() {
        IndexedHashMap indexedHashMap = this.map;
        if (indexedHashMap.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        } else if (hasNext()) {
            int current = this.nextIndex;
            this.lastReturned = current;

            Object result;
            ViewIterator self = (ViewIterator) this;
            switch (self.kind) {
                case 0:
                    result = self.map2.keyArray()[current];
                    break;
                case 1:
                    result = new MapEntry(self.map2, current);
                    break;
                default:
                    result = self.map2.valueArray()[current];
                    break;
            }

            int following = this.nextIndex + 1;
            // After the last slot the cursor becomes -1; with count 3 it yields slots 0, 1 and 2
            // and then ends.
            this.nextIndex = following < indexedHashMap.count ? following : -1;
            return result;
        } else {
            throw new NoSuchElementException();
        }
    }

    public final void remove() {
        IndexedHashMap indexedHashMap = this.map;
        if (indexedHashMap.modCount == this.expectedModCount) {
            int returned = this.lastReturned;
            if (returned >= 0) {
                // Advances by the same step of 32 that MapView.remove adds to modCount, so the
                // iterator's own removal does not trip the fail-fast check.
                this.expectedModCount += 32;
                indexedHashMap.remove(indexedHashMap.keyArray()[returned]);
                // Steps back so the slot of the removed entry is visited again by the next call.
                this.nextIndex--;
                this.lastReturned = -1;
                return;
            }
            // lastReturned is -1 before the first next() and again right after each remove(), so
            // remove() is allowed at most once per next().
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
        throw new ConcurrentModificationException();
    }
}
