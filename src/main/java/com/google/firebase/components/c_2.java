package com.google.firebase.components;

/**
 * A dependency injection container.
 *
 * This may be used to get references to services based on their Java type (interface or
 * base-class).
 *
 */
public interface c_2 {

    /**
     * Returns an instance of the service of the given {@code Class} or {@code null} if the service
     * is unknown.
     */
    <T> T a(Class<T> cls);

    /**
     * @return a provider for the given {@code Class} or {@code null} if the service is unknown.
     */
    <T> b.a.c.c.a_2<T> b(Class<T> cls);
}
