/*
 * Collection view of the map's values. It iterates the delegate Map's values when one exists and
 * otherwise uses a kind-2 ViewIterator over the value array. clear and size pass straight through
 * to the map.
 */
package app.collect.hashmap;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

public final class ValuesView extends AbstractCollection {
    public final IndexedHashMap map;

    public ValuesView(IndexedHashMap indexedHashMap) {
        this.map = indexedHashMap;
    }

    public final void clear() {
        this.map.clear();
    }

    public final Iterator iterator() {
        IndexedHashMap indexedHashMap = this.map;
        Map delegate = indexedHashMap.delegate();
        if (delegate != null) {
            return delegate.values().iterator();
        }
        return new ViewIterator(indexedHashMap, 2);
    }

    public final int size() {
        return this.map.size();
    }
}
