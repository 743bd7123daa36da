/*
 * Reads strings straight from the MMKV instance inside a MmkvStore, with no defaults or caching.
 */
package prefs;

import app.storage.MmkvStore;

/** Reads values from an MMKV store. */
public final class PreferenceReader {
    private PreferenceReader() {
    }

    /** The stored string, or null when the key holds none. */
    public static String getString(MmkvStore store, String key) {
        return store.mmkv.decodeString(key);
    }
}
