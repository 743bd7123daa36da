package components;

import container.ComponentContainer;

/** Stand-in for firebase-components' ComponentFactory: builds one component from a container. */
public interface Component<T> {
    T create(ComponentContainer container);
}
