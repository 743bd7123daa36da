package me.jessyan.retrofiturlmanager.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for RetrofitUrlManager's LruCache (me.jessyan.retrofiturlmanager.cache): a small
 * least-recently-used string cache (100 entries); the URL parser keeps rebuilt paths in it. The app
 * passes 0 to the constructor; it is kept as kind, and the size is fixed at 100.
 */
public final class LruCache {
    private static final int MAX_SIZE = 100;
    public final int kind;
    private final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > MAX_SIZE;
        }
    };

    public LruCache(int kind) {
        this.kind = kind;
    }

    public synchronized Object get(String key) {
        return map.get(key);
    }

    public synchronized void put(String key, String value) {
        map.put(key, value);
    }
}
