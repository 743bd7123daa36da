package container;

import java.util.Set;

import components.ComponentRuntime;
import components.QualifiedKey;

/**
 * Stand-in for firebase-components' RestrictedComponentContainer: the dependency sets a factory
 * declared and the runtime (delegate) that answers lookups.
 */
public class ComponentContainer {
    public Set directTypes;
    public Set providerTypes;
    public Set deferredTypes;
    public Set setTypes;
    public Set setProviderTypes;
    public Set publishedEvents;
    public Object delegate;

    /**
     * The declared sets are never checked here, where the real container throws on a lookup that
     * was not declared.
     */
    public Object get(QualifiedKey key) {
        return ((ComponentRuntime) delegate).get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        return (T) get(QualifiedKey.of(type));
    }
}
