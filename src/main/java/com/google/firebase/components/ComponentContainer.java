package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * A dependency injection container.
 *
 * This may be used to get references to services based on their Java type (interface or
 * base-class).
 *
 */
public interface ComponentContainer {

    /**
     * Returns an instance of the service of the given {@code Class} or {@code null} if the service
     * is unknown.
     */
    <T> T get(Class<T> cls);

    /**
     * @return a provider for the given {@code Class} or {@code null} if the service is unknown.
     */
    <T> Provider<T> getProvider(Class<T> cls);
}
