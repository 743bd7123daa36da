/*
 * Wraps an IndexedHashMap whose keys are the names and whose values are all Boolean.TRUE;
 * duplicate names collapse to one, and add throws, as AbstractSet's add does.
 */
package app.collect.hashmap;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * A fixed set of names, kept as the keys of an IndexedHashMap.
 */
public final class NameSet extends AbstractSet {
    private final IndexedHashMap map = new IndexedHashMap();

    public NameSet(String... names) {
        for (String name : names) {
            this.map.put(name, Boolean.TRUE);
        }
    }

    @Override
    public boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public Iterator iterator() {
        return this.map.keySet().iterator();
    }

    @Override
    public int size() {
        return this.map.size();
    }
}
