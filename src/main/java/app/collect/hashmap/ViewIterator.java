/*
 * HashIterator whose kind selects what next() yields: 0 gives keys, 1 gives MapEntry objects and
 * any other value gives values.
 */
package app.collect.hashmap;

public final class ViewIterator extends HashIterator {
    public ViewIterator(IndexedHashMap map, int kind) {
        super(map);
        this.kind = kind;
        this.map2 = map;
    }

    public final IndexedHashMap map2;
    // 0: keys, 1: entries, otherwise values
    public final int kind;

}
