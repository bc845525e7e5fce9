package com.google.firebase.components;

/** Makes a component's instance from the container of its dependencies. */
public interface ComponentFactory<T> {
    /**
     * The runtime passes a container limited to the component's declared dependencies.
     */
    T create(ComponentContainer container);
}
