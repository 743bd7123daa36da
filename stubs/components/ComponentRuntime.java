package components;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for firebase-components' ComponentRuntime: the instances registered under their keys. */
public class ComponentRuntime {
    private final Map<QualifiedKey, Object> instances = new HashMap<>();

    public void put(QualifiedKey key, Object instance) {
        instances.put(key, instance);
    }

    /**
     * Finds only instances put here; nothing is built from a factory as firebase-components does.
     */
    public Object get(QualifiedKey key) {
        return instances.get(key);
    }

    public Object get(Class type) {
        return get(QualifiedKey.of(type));
    }
}
