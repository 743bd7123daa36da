/*
 * Set view of an IndexedHashMap's entries (kind 0) or keys (any other kind). Each query first
 * defers to the map's delegate Map when one exists and otherwise works on the map's own arrays and
 * hash table. Iteration uses ViewIterator, with kind 1 for entries and kind 0 for keys. clear and
 * size behave the same for both kinds. Removing an entry is done here in place, and removing a key
 * goes through the map's removeKey.
 */
package app.collect.hashmap;

import hashing.HashTables;

import java.util.Objects;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

import app.collect.Preconditions;

public final class MapView extends AbstractSet {
    public MapView(IndexedHashMap indexedHashMap, int kind) {
        this.kind = kind;
        this.map = indexedHashMap;
    }

    public final IndexedHashMap map;
    // 0: entry set, otherwise key set
    public final int kind;

    /**
     * Both branches clear the whole backing map, so clearing either view empties the map.
     */
    public final void clear() {
        int viewKind = this.kind;
        IndexedHashMap indexedHashMap = this.map;
        switch (viewKind) {
            case 0:
                indexedHashMap.clear();
                break;
            default:
                indexedHashMap.clear();
                break;
        }
    }

    public final boolean contains(Object obj) {
        int viewKind = this.kind;
        IndexedHashMap indexedHashMap = this.map;
        switch (viewKind) {
            case 0:
                Map delegate = indexedHashMap.delegate();
                if (delegate != null) {
                    return delegate.entrySet().contains(obj);
                }
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    int index = indexedHashMap.indexOf(entry.getKey());
                    // An entry counts as contained only if its key is present and the stored value
                    // is equal, so the same key with a different value gives false.
                    if (index != -1 && Preconditions.equal(indexedHashMap.valueArray()[index], entry.getValue())) {
                        return true;
                    }
                }
                return false;
            default:
                return indexedHashMap.containsKey(obj);
        }
    }

    public final Iterator iterator() {
        int viewKind = this.kind;
        IndexedHashMap indexedHashMap = this.map;
        switch (viewKind) {
            case 0:
                Map delegate = indexedHashMap.delegate();
                if (delegate != null) {
                    return delegate.entrySet().iterator();
                }
                return new ViewIterator(indexedHashMap, 1);
            default:
                Map keyDelegate = indexedHashMap.delegate();
                if (keyDelegate != null) {
                    return keyDelegate.keySet().iterator();
                }
                return new ViewIterator(indexedHashMap, 0);
        }
    }

    public final boolean remove(Object obj) {
        boolean removed = false;
        int viewKind = this.kind;
        IndexedHashMap indexedHashMap = this.map;
        switch (viewKind) {
            case 0:
                Map delegate = indexedHashMap.delegate();
                if (delegate != null) {
                    return delegate.entrySet().remove(obj);
                }
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    // When the map reports needsAllocation, nothing is removed and false is
                    // returned.
                    if (!indexedHashMap.needsAllocation()) {
                        int mask = indexedHashMap.mask();
                        Object key = entry.getKey();
                        Object value = entry.getValue();
                        Objects.requireNonNull(indexedHashMap.table);
                        // A result of -1 means no stored entry matched both this key and this
                        // value.
                        int removedIndex = HashTables.removeEntry(key, value, mask, indexedHashMap.table, indexedHashMap.entryArray(), indexedHashMap.keyArray(), indexedHashMap.valueArray());
                        if (removedIndex == -1) {
                            return false;
                        }
                        // The gap is filled with moveLastEntry before count is lowered. modCount
                        // then advances by 32, so any HashIterator still open fails on its next
                        // call.
                        indexedHashMap.moveLastEntry(removedIndex, mask);
                        indexedHashMap.count--;
                        indexedHashMap.modCount += 32;
                        return true;
                    }
                }
                return false;
            default:
                Map keyDelegate = indexedHashMap.delegate();
                if (keyDelegate != null) {
                    return keyDelegate.keySet().remove(obj);
                }
                Object removedValue = indexedHashMap.removeKey(obj);
                // removeKey returns the NOT_FOUND sentinel rather than null for an absent key, so
                // removing a key whose stored value is null still reports true.
                Object notFound = IndexedHashMap.NOT_FOUND;
                if (removedValue != notFound) {
                    removed = true;
                }
                return removed;
        }
    }

    public final int size() {
        int viewKind = this.kind;
        IndexedHashMap indexedHashMap = this.map;
        switch (viewKind) {
            case 0:
                return indexedHashMap.size();
            default:
                return indexedHashMap.size();
        }
    }
}
