/*
 * Holds one MMKV key-value store opened by the ID given to the constructor.
 */
package app.storage;

import com.tencent.mmkv.MMKV;

public final class MmkvStore {
    public final MMKV mmkv;

    public MmkvStore(final String name) {
        this.mmkv = MMKV.mmkvWithID(name);
    }
}
