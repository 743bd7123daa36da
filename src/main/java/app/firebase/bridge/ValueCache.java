package app.firebase.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small least-recently-used string cache (100 entries): the URL parser keeps rebuilt paths in
 * it.
 */
public final class ValueCache {
    private static final int MAX_SIZE = 100;
    public final int kind;
    private final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > MAX_SIZE;
        }
    };

    public ValueCache(int kind) {
        this.kind = kind;
    }

    public synchronized Object lookup(String key) {
        return map.get(key);
    }

    public synchronized void store(String key, String value) {
        map.put(key, value);
    }
}
