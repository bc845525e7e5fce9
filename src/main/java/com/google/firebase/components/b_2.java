package com.google.firebase.components;

/**
 * Static utility methods to work with {@link c_2} instances.
 *
 */
public abstract class b_2 {

    /**
     * Returns an instance of the service of the given {@code class} in the specified container or
     * {@code null} if it is not available.
     */
    public static Object a(c_2 container, Class cls) {
        b.a.c.c.a_2 provider = container.b(cls);
        // An unknown type yields null instead of throwing.
        if (provider == null) {
            return null;
        } else {
            return provider.get();
        }
    }
}
