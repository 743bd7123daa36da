package components;

import java.util.Set;

/** Stand-in for a firebase-components Component: its factory, dependencies and published event types. */
public final class ComponentDefinition {
    public final Factory factory;
    public final Set<DependencySpec> dependencies;
    public final Set publishedEvents;

    public ComponentDefinition(Factory factory, Set<DependencySpec> dependencies, Set publishedEvents) {
        this.factory = factory;
        this.dependencies = dependencies;
        this.publishedEvents = publishedEvents;
    }
}
