/*
 * Stores a map in dense arrays: put appends each new entry at slot count and links it to the tail
 * of its bucket chain, growing the table or the arrays when needed, and lookups walk the chain
 * from its table cell. remove fills the gap by moving the last entry into it, so slots 0..count-1
 * stay filled. Arrays are allocated on the first put. After one chain grows too long, size,
 * lookups, puts, removes and clear go to a LinkedHashMap held in table.
 */
package app.collect.hashmap;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.collect.Preconditions;
import hashing.HashTables;

/**
 * A compact hash map: entries sit densely in slots 0..count-1 of three parallel arrays, and table
 * holds the buckets. The low 5 bits of modCount hold log2 of the table size; every structural
 * change adds 32. A bucket grown past 9 entries turns the map into a LinkedHashMap held in table.
 */
public class IndexedHashMap extends AbstractMap {
    /**
     * Sentinel that lets removeKey tell an absent key apart from a key mapped to null.
     */
    public static final Object NOT_FOUND = new Object();
    private static final int MAX_BUCKET_LENGTH = 9;

    /**
     * Null until allocation. It then holds a bucket table whose cells hold an entry index plus
     * one, with 0 meaning empty, and after the switch it holds the LinkedHashMap.
     */
    public Object table;
    /**
     * Each entry keeps the hash bits above mask, with the next link of its chain (an index plus
     * one, 0 ending the chain) in the bits under mask.
     */
    public int[] entries;
    public Object[] keys;
    public Object[] values;
    // Before the first put it holds the expected size.
    public int modCount = 3;
    public int count;
    private Set entrySetView;
    private Set keySetView;
    private Collection valuesView;

    public final Map delegate() {
        return this.table instanceof Map ? (Map) this.table : null;
    }

    public final boolean needsAllocation() {
        return this.table == null;
    }

    public final int mask() {
        return (1 << (this.modCount & 31)) - 1;
    }

    public final int[] entryArray() {
        return this.entries;
    }

    public final Object[] keyArray() {
        return this.keys;
    }

    public final Object[] valueArray() {
        return this.values;
    }

    private void setMask(int mask) {
        // Stores the bit length of mask: for mask 7 that is 32 - 29 leading zeros = 3, which
        // mask() turns back into (1 << 3) - 1 = 7.
        int bits = Integer.SIZE - Integer.numberOfLeadingZeros(mask);
        this.modCount = HashTables.maskCombine(this.modCount, bits, 31);
    }

    private void allocate() {
        // Before allocation modCount still holds the expected size, so it sizes both the table and
        // the three arrays; setMask then replaces its low bits.
        int expectedSize = this.modCount;
        int buckets = HashTables.tableSize(expectedSize);
        this.table = HashTables.createTable(buckets);
        setMask(buckets - 1);
        this.entries = new int[expectedSize];
        this.keys = new Object[expectedSize];
        this.values = new Object[expectedSize];
    }

    @Override
    public int size() {
        Map delegate = delegate();
        return delegate != null ? delegate.size() : this.count;
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    public final int indexOf(Object key) {
        if (needsAllocation()) {
            return -1;
        }
        // A match needs the same stored prefix, a cheap test done first, and then equal keys; the
        // walk ends at a next link of 0.
        int hash = HashTables.smearedHash(key);
        int mask = mask();
        int next = HashTables.tableGet(this.table, hash & mask);
        int hashPrefix = HashTables.getHashPrefix(hash, mask);
        while (next != 0) {
            int entryIndex = next - 1;
            int entry = this.entries[entryIndex];
            if (HashTables.getHashPrefix(entry, mask) == hashPrefix && Preconditions.equal(key, this.keys[entryIndex])) {
                return entryIndex;
            }
            next = HashTables.getNext(entry, mask);
        }
        return -1;
    }

    @Override
    public boolean containsKey(Object key) {
        Map delegate = delegate();
        return delegate != null ? delegate.containsKey(key) : indexOf(key) != -1;
    }

    @Override
    public Object get(Object key) {
        Map delegate = delegate();
        if (delegate != null) {
            return delegate.get(key);
        }
        int index = indexOf(key);
        return index == -1 ? null : this.values[index];
    }

    @Override
    public Object put(Object key, Object value) {
        if (needsAllocation()) {
            allocate();
        }
        Map delegate = delegate();
        if (delegate != null) {
            return delegate.put(key, value);
        }
        int newIndex = this.count;
        int newSize = newIndex + 1;
        int hash = HashTables.smearedHash(key);
        int mask = mask();
        int tableIndex = hash & mask;
        int next = HashTables.tableGet(this.table, tableIndex);
        // Empty bucket: the new entry becomes the chain head. Resizing when newSize exceeds mask
        // keeps the count no larger than mask, so with mask 7 the eighth distinct key resizes.
        if (next == 0) {
            if (newSize > mask) {
                mask = resizeTable(mask, HashTables.newCapacity(mask), hash, newIndex);
            } else {
                HashTables.tableSet(this.table, tableIndex, newSize);
            }
        } else {
            // The walk covers the whole chain. An equal key has its value replaced in place,
            // leaving count and modCount alone. Otherwise entryIndex ends on the tail and
            // bucketLength holds the chain length.
            int hashPrefix = HashTables.getHashPrefix(hash, mask);
            int bucketLength = 0;
            int entryIndex;
            int entry;
            do {
                entryIndex = next - 1;
                entry = this.entries[entryIndex];
                if (HashTables.getHashPrefix(entry, mask) == hashPrefix && Preconditions.equal(key, this.keys[entryIndex])) {
                    Object old = this.values[entryIndex];
                    this.values[entryIndex] = value;
                    return old;
                }
                next = HashTables.getNext(entry, mask);
                bucketLength++;
            } while (next != 0);
            // With 9 or more entries in this chain, the map copies itself into a LinkedHashMap and
            // the pair is put there, so this put returns that map's answer.
            if (bucketLength >= MAX_BUCKET_LENGTH) {
                return toLinkedMap().put(key, value);
            }
            if (newSize > mask) {
                mask = resizeTable(mask, HashTables.newCapacity(mask), hash, newIndex);
            } else {
                // Appends at the tail by setting the old tail's next link to newSize, which is the
                // new entry's index plus one.
                this.entries[entryIndex] = HashTables.maskCombine(entry, newSize, mask);
            }
        }
        // The arrays grow by about half and stay odd: length 3 becomes 5, then 7, then 11.
        if (newSize > this.entries.length) {
            int capacity = (this.entries.length + Math.max(1, this.entries.length >>> 1)) | 1;
            this.entries = Arrays.copyOf(this.entries, capacity);
            this.keys = Arrays.copyOf(this.keys, capacity);
            this.values = Arrays.copyOf(this.values, capacity);
        }
        this.entries[newIndex] = HashTables.maskCombine(hash, 0, mask);
        this.keys[newIndex] = key;
        this.values[newIndex] = value;
        this.count = newSize;
        this.modCount += 32;
        return null;
    }

    // Rehashes every bucket into a table of newCapacity cells and links the new entry in.
    private int resizeTable(int oldMask, int newCapacity, int targetHash, int targetIndex) {
        Object newTable = HashTables.createTable(newCapacity);
        int newMask = newCapacity - 1;
        // Linking the new entry first matters: each rehashed entry is pushed onto the front of its
        // new chain, so the new entry ends up at a tail, matching the next link of 0 that put
        // writes.
        if (targetIndex != 0) {
            HashTables.tableSet(newTable, targetHash & newMask, targetIndex + 1);
        }
        for (int oldTableIndex = 0; oldTableIndex <= oldMask; oldTableIndex++) {
            int oldNext = HashTables.tableGet(this.table, oldTableIndex);
            while (oldNext != 0) {
                int entryIndex = oldNext - 1;
                int oldEntry = this.entries[entryIndex];
                // The entry keeps only the hash bits above oldMask, and OR-ing in the old bucket
                // index restores the full smeared hash, so entries rehash without rereading their
                // keys.
                int hash = HashTables.getHashPrefix(oldEntry, oldMask) | oldTableIndex;
                int newTableIndex = hash & newMask;
                int newNext = HashTables.tableGet(newTable, newTableIndex);
                HashTables.tableSet(newTable, newTableIndex, oldNext);
                this.entries[entryIndex] = HashTables.maskCombine(hash, newNext, newMask);
                oldNext = HashTables.getNext(oldEntry, oldMask);
            }
        }
        this.table = newTable;
        setMask(newMask);
        return newMask;
    }

    private Map toLinkedMap() {
        // Copies the slots in order, so the map iterates in slot order; a capacity of mask() + 1
        // with load factor 1.0 holds all count entries without resizing.
        Map map = new LinkedHashMap(mask() + 1, 1.0f);
        for (int i = 0; i < this.count; i++) {
            map.put(this.keys[i], this.values[i]);
        }
        // Once table holds the map, delegate() returns it and the public methods forward to it;
        // the low 5 bits of modCount keep the last table size.
        this.table = map;
        this.entries = null;
        this.keys = null;
        this.values = null;
        this.modCount += 32;
        return map;
    }

    @Override
    public Object remove(Object key) {
        Map delegate = delegate();
        if (delegate != null) {
            return delegate.remove(key);
        }
        Object old = removeKey(key);
        return old == NOT_FOUND ? null : old;
    }

    /** Returns the removed value, or NOT_FOUND when the key is absent. */
    public final Object removeKey(Object key) {
        if (needsAllocation()) {
            return NOT_FOUND;
        }
        int mask = mask();
        // An index of -1 means the key is absent; any other index is the slot whose value is
        // returned after the last entry fills that slot.
        int index = HashTables.removeEntry(key, null, mask, this.table, this.entries, this.keys, null);
        if (index == -1) {
            return NOT_FOUND;
        }
        Object old = this.values[index];
        moveLastEntry(index, mask);
        this.count--;
        this.modCount += 32;
        return old;
    }

    /** Moves entry count-1 into dstIndex and relinks its bucket; the caller lowers count. */
    public final void moveLastEntry(int dstIndex, int mask) {
        // Example: with count 5, removing slot 1 moves slot 4 there, and the table cell or chain
        // entry that pointed at 5 (4 plus one) is changed to point at 2.
        int srcIndex = this.count - 1;
        if (dstIndex < srcIndex) {
            Object key = this.keys[srcIndex];
            this.keys[dstIndex] = key;
            this.values[dstIndex] = this.values[srcIndex];
            this.entries[dstIndex] = this.entries[srcIndex];
            this.keys[srcIndex] = null;
            this.values[srcIndex] = null;
            this.entries[srcIndex] = 0;
            // The bucket is found from the moved key's hash; the moved entry keeps its own next
            // link, so only its predecessor needs changing.
            int tableIndex = HashTables.smearedHash(key) & mask;
            int next = HashTables.tableGet(this.table, tableIndex);
            if (next == srcIndex + 1) {
                HashTables.tableSet(this.table, tableIndex, dstIndex + 1);
                return;
            }
            int entryIndex;
            // This walk relies on the moved entry being in this chain, so it stops on the moved
            // entry's predecessor.
            do {
                entryIndex = next - 1;
                next = HashTables.getNext(this.entries[entryIndex], mask);
            } while (next != srcIndex + 1);
            this.entries[entryIndex] = HashTables.maskCombine(this.entries[entryIndex], dstIndex + 1, mask);
        } else {
            this.keys[dstIndex] = null;
            this.values[dstIndex] = null;
            this.entries[dstIndex] = 0;
        }
    }

    @Override
    public void clear() {
        if (needsAllocation()) {
            return;
        }
        this.modCount += 32;
        Map delegate = delegate();
        if (delegate != null) {
            // The next put reads this value as the expected size and allocates again, because
            // table becomes null.
            this.modCount = Math.max(3, delegate.size());
            delegate.clear();
            this.table = null;
        } else {
            // Only slots 0..count-1 are cleared; the table keeps its size and only its cells are
            // emptied.
            Arrays.fill(this.keys, 0, this.count, null);
            Arrays.fill(this.values, 0, this.count, null);
            Arrays.fill(this.entries, 0, this.count, 0);
            HashTables.tableClear(this.table);
        }
        this.count = 0;
    }

    @Override
    public Set entrySet() {
        if (this.entrySetView == null) {
            this.entrySetView = new MapView(this, 0);
        }
        return this.entrySetView;
    }

    @Override
    public Set keySet() {
        if (this.keySetView == null) {
            this.keySetView = new MapView(this, 1);
        }
        return this.keySetView;
    }

    @Override
    public Collection values() {
        if (this.valuesView == null) {
            this.valuesView = new ValuesView(this);
        }
        return this.valuesView;
    }
}
