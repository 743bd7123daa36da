/*
 * Hashing, sizing and chain walking for index-based buckets. smearedHash feeds both the bucket
 * choice and the stored prefix, tableSize and newCapacity pick power-of-two sizes, the table
 * accessors hide the array width, and removeEntry unlinks one entry through them.
 */
package hashing;

import java.util.Arrays;

import app.collect.Preconditions;

/**
 * Bucket tables of IndexedHashMap. A table is a byte[], short[] or int[] whose cells hold an entry
 * index plus one (0 = empty). Each entry int keeps the hash prefix in its high bits and the next
 * entry of its bucket (index plus one) in the bits under the mask.
 */
public final class HashTables {
    private HashTables() {
    }

    public static int smearedHash(Object key) {
        // A null key hashes as 0, and 0 stays 0 through both multiplications and the rotation.
        int hash = key == null ? 0 : key.hashCode();
        return 0x1b873593 * Integer.rotateLeft(hash * 0xcc9e2d51, 15);
    }

    /** A power of two of at least 4 that holds expectedSize + 1 entries. */
    public static int tableSize(int expectedSize) {
        // Example: expectedSize 5 gives entries 6 and highestOneBit 4; since 6 > 4 the size
        // doubles to 8. expectedSize 0 gives 2, which the floor raises to 4.
        int entries = Math.max(expectedSize + 1, 2);
        int size = Integer.highestOneBit(entries);
        if (entries > size) {
            size <<= 1;
        }
        return Math.max(4, size);
    }

    public static Object createTable(int buckets) {
        if (buckets <= 256) {
            return new byte[buckets];
        }
        return buckets <= 65536 ? new short[buckets] : new int[buckets];
    }

    public static void tableClear(Object table) {
        if (table instanceof byte[]) {
            Arrays.fill((byte[]) table, (byte) 0);
        } else if (table instanceof short[]) {
            Arrays.fill((short[]) table, (short) 0);
        } else {
            Arrays.fill((int[]) table, 0);
        }
    }

    public static int tableGet(Object table, int index) {
        if (table instanceof byte[]) {
            // Masking reads the cell as unsigned: a byte holding 200 is -56 as a Java byte and
            // comes back as 200.
            return ((byte[]) table)[index] & 0xff;
        }
        if (table instanceof short[]) {
            return ((short[]) table)[index] & 0xffff;
        }
        return ((int[]) table)[index];
    }

    public static void tableSet(Object table, int index, int value) {
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) value;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) value;
        } else {
            ((int[]) table)[index] = value;
        }
    }

    /** The next table size: four times while small, then twice. */
    public static int newCapacity(int mask) {
        // Example: mask 15 (16 buckets) grows to 64, but mask 63 (64 buckets) grows only to 128.
        return (mask < 32 ? 4 : 2) * (mask + 1);
    }

    public static int getHashPrefix(int value, int mask) {
        return value & ~mask;
    }

    public static int getNext(int entry, int mask) {
        return entry & mask;
    }

    /**
     * With mask 7, maskCombine(0x28, 5, 7) yields 0x2D. The prefix bits come from the first
     * argument and the next link from the second.
     */
    public static int maskCombine(int prefix, int suffix, int mask) {
        return (prefix & ~mask) | (suffix & mask);
    }

    /**
     * Unlinks the first entry of key's bucket whose key matches, and whose value matches too when
     * values is not null. Returns its index, or -1. The arrays and the count are left as they are.
     */
    public static int removeEntry(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        int hash = smearedHash(key);
        int tableIndex = hash & mask;
        int next = tableGet(table, tableIndex);
        if (next == 0) {
            return -1;
        }
        // Comparing the stored prefix first skips the equals call for most entries in the same
        // bucket that have another hash.
        int hashPrefix = getHashPrefix(hash, mask);
        int previous = -1;
        do {
            int entryIndex = next - 1;
            int entry = entries[entryIndex];
            if (getHashPrefix(entry, mask) == hashPrefix && Preconditions.equal(key, keys[entryIndex])
                    && (values == null || Preconditions.equal(value, values[entryIndex]))) {
                int following = getNext(entry, mask);
                // previous -1 means the match is the bucket's head, so the table cell takes the
                // following link. Otherwise the previous entry's next bits are rewritten and its
                // prefix is kept.
                if (previous == -1) {
                    tableSet(table, tableIndex, following);
                } else {
                    entries[previous] = maskCombine(entries[previous], following, mask);
                }
                return entryIndex;
            }
            previous = entryIndex;
            next = getNext(entry, mask);
        } while (next != 0);
        return -1;
    }
}
