/*
 * Builds one of three objects, chosen by kind. Kind 0 makes a ConfigStorage from an AppInstance in
 * first and a Context in second. Kind 1 sorts a ComponentDefinition's dependencies into a
 * ComponentContainer and hands that container to the definition's factory. Any other kind makes a
 * PreferenceStore from a String in first and a Context in second. What first and second hold
 * depends on kind, so a mismatched pair fails with a ClassCastException in get rather than at
 * construction.
 */
package app.component;

import android.content.Context;

import components.ComponentDefinition;
import components.ComponentRuntime;
import components.DependencySpec;
import components.Factory;
import components.QualifiedKey;
import config.ConfigStorage;
import container.ComponentContainer;
import events.EventPublisher;
import inject.InstanceProvider;
import storage.PreferenceStore;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ComponentProvider implements InstanceProvider {
    /**
     * Selects the branch in get. Kinds 0 and 1 have their own cases, and every other value,
     * including the 2 set by the two-argument constructor, builds a PreferenceStore.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ComponentProvider(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The key goes into first and the context into second, which is the order the default branch
     * of get casts them in.
     */
    public ComponentProvider(Context context, String key) {
        this.kind = 2;
        this.second = context;
        this.first = key;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                AppInstance app = (AppInstance) this.first;
                Context appContext = (Context) this.second;
                // The EventPublisher is looked up in the app's components on every call, not
                // captured at construction.
                return new ConfigStorage(appContext, app.getKey(), (EventPublisher) app.components.get(EventPublisher.class));
            case 1:
                ComponentRuntime componentRuntime = (ComponentRuntime) this.first;
                ComponentDefinition componentDefinition = (ComponentDefinition) this.second;
                // Calling getClass on a null runtime throws NullPointerException here, before any
                // container is built.
                componentRuntime.getClass();
                Factory factory = componentDefinition.factory;
                ComponentContainer componentContainer = new ComponentContainer();
                // Going by the assignments below, these hold the direct, provider, deferred,
                // direct-set and provider-set keys, in that order.
                HashSet hashSet = new HashSet();
                HashSet hashSet2 = new HashSet();
                HashSet hashSet3 = new HashSet();
                HashSet hashSet4 = new HashSet();
                HashSet hashSet5 = new HashSet();
                // sort each dependency by injection kind and by whether it is a set
                for (DependencySpec dependency : (Set<DependencySpec>) componentDefinition.dependencies) {
                    boolean direct = dependency.injection == 0;
                    QualifiedKey key = dependency.key;
                    int type = dependency.type;
                    if (direct) {
                        if (type == 2) {
                            hashSet4.add(key);
                        } else {
                            hashSet.add(key);
                        }
                    } else if (dependency.injection == 2) {
                        hashSet3.add(key);
                    } else if (type == 2) {
                        hashSet5.add(key);
                    } else {
                        hashSet2.add(key);
                    }
                }
                Set set = componentDefinition.publishedEvents;
                // A definition that publishes any event gets EventPublisher as a direct dependency
                // even if it did not declare one. If it did declare it, the set keeps a single
                // copy.
                if (!set.isEmpty()) {
                    hashSet.add(QualifiedKey.of(EventPublisher.class));
                }
                componentContainer.directTypes = Collections.unmodifiableSet(hashSet);
                componentContainer.providerTypes = Collections.unmodifiableSet(hashSet2);
                componentContainer.deferredTypes = Collections.unmodifiableSet(hashSet3);
                componentContainer.setTypes = Collections.unmodifiableSet(hashSet4);
                componentContainer.setProviderTypes = Collections.unmodifiableSet(hashSet5);
                componentContainer.publishedEvents = set;
                componentContainer.delegate = componentRuntime;
                return factory.create(componentContainer);
            default:
                Context context = (Context) this.second;
                return new PreferenceStore(context, (String) this.first);
        }
    }
}
