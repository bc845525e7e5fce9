package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * Static utility methods to work with {@link ComponentContainer} instances.
 *
 */
public abstract class AbstractComponentContainer {

    /**
     * Returns an instance of the service of the given {@code class} in the specified container or
     * {@code null} if it is not available.
     */
    public static <T> T get(ComponentContainer container, Class<T> cls) {
        // An exception thrown by getProvider, as a restricted container throws for undeclared
        // types, is passed on. Only a null provider maps to null.
        Provider<T> provider = container.getProvider(cls);
        // An unknown type yields null instead of throwing.
        if (provider == null) {
            return null;
        } else {
            // A lazy provider may create the instance on this call.
            return provider.get();
        }
    }
}
