/*
 * Uses double-checked locking: the volatile instance is read without a lock, and only while it
 * still holds the UNINITIALIZED marker does a thread lock and call the factory.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** Provider that creates its instance from the given factory on first use and then caches it. */
final class Lazy<T> implements Provider<T> {

    private static final Object UNINITIALIZED = new Object();
    private volatile Object instance = UNINITIALIZED;
    private volatile Provider<T> provider;

    Lazy(final ComponentFactory<T> factory, final ComponentContainer container) {
        this.provider = () -> factory.create(container);
    }

    @Override
    public final T get() {
        Object result;
        if ((result = instance) == UNINITIALIZED) {
            synchronized (this) {
                if ((result = instance) == UNINITIALIZED) {
                    result = provider.get();
                    instance = result;
                    // Dropping the provider releases the factory and container; if the factory
                    // throws, instance stays unset and the next get retries.
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
