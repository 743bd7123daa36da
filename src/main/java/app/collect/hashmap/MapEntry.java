/*
 * Map.Entry for an IndexedHashMap that keeps its key and a cached slot index and reads and writes
 * the value through the map's value array. Before each access it checks the index with updateIndex
 * and looks the key up again if the index is stale. When the map has a delegate Map, getValue and
 * setValue go to that map instead. equals compares key and value with any Map.Entry, and hashCode
 * XORs their hashes.
 */
package app.collect.hashmap;

import java.util.Map;

import app.collect.Preconditions;

public final class MapEntry implements Map.Entry {
    public final IndexedHashMap map;
    public final Object key;
    public int index;

    public MapEntry(IndexedHashMap indexedHashMap, int index) {
        this.map = indexedHashMap;
        // The key is fixed at construction, while the index can go stale as entries move or are
        // removed.
        this.key = indexedHashMap.keyArray()[index];
        this.index = index;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            if (Preconditions.equal(getKey(), entry.getKey()) && Preconditions.equal(getValue(), entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    public final Object getKey() {
        return this.key;
    }

    public final Object getValue() {
        Map delegate = this.map.delegate();
        if (delegate != null) {
            return delegate.get(this.key);
        }
        updateIndex();
        int current = this.index;
        // -1 means the key is no longer in the map, so the entry reads as having a null value.
        if (current == -1) {
            return null;
        }
        return this.map.valueArray()[current];
    }

    public final int hashCode() {
        Object entryKey = getKey();
        Object value = getValue();
        int valueHash = 0;
        int keyHash = entryKey == null ? 0 : entryKey.hashCode();
        if (value != null) {
            valueHash = value.hashCode();
        }
        // A null side counts as 0: a null key with the value "a" gives "a".hashCode().
        return valueHash ^ keyHash;
    }

    public final Object setValue(Object value) {
        IndexedHashMap indexedHashMap = this.map;
        Map delegate = indexedHashMap.delegate();
        if (delegate != null) {
            return delegate.put(this.key, value);
        }
        updateIndex();
        int current = this.index;
        // If the key has been removed, setting a value puts the key back into the map and returns
        // null as the old value.
        if (current == -1) {
            indexedHashMap.put(this.key, value);
            return null;
        }
        Object previous = indexedHashMap.valueArray()[current];
        indexedHashMap.valueArray()[this.index] = value;
        return previous;
    }

    public final String toString() {
        String keyText = String.valueOf(getKey());
        String valueText = String.valueOf(getValue());
        StringBuilder sb = new StringBuilder(String.valueOf(keyText).length() + 1 + String.valueOf(valueText).length());
        sb.append(keyText);
        sb.append("=");
        sb.append(valueText);
        return sb.toString();
    }

    // Looks the key up again when the cached index no longer points at it
    public final void updateIndex() {
        int current = this.index;
        Object entryKey = this.key;
        IndexedHashMap indexedHashMap = this.map;
        // The index is stale when it is -1, at or beyond size, or when the slot now holds a
        // different key; if the key is gone, indexOf leaves -1.
        if (current == -1 || current >= indexedHashMap.size() || !Preconditions.equal(entryKey, indexedHashMap.keyArray()[this.index])) {
            this.index = indexedHashMap.indexOf(entryKey);
        }
    }
}
