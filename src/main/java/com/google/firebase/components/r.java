package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A proxy component container that exposes only the dependencies of the passed component.
 *
 * <p>This container is used to provide the encapsulation for components such that they can only use
 * their declared dependencies.
 */
final class r implements c_2 {
    private final Set<Class<?>> a;
    private final Set<Class<?>> b;
    private final Set<Class<?>> c;
    private final c_2 d;

    r(com.google.firebase.components.a_2<?> component, c_2 container) {
        Set<Class<?>> allowedTypes = new HashSet<>();
        Set<Class<?>> allowedProviderTypes = new HashSet<>();

        for (f d : component.b()) {
            if (d.c()) {
                allowedTypes.add(d.a());
            } else {
                allowedProviderTypes.add(d.a());
            }
        }
        if (!component.d().isEmpty()) {
            allowedTypes.add(b.a.c.b.c_2.class);
        }

        this.a = Collections.unmodifiableSet(allowedTypes);
        this.b = Collections.unmodifiableSet(allowedProviderTypes);
        this.c = component.d();
        this.d = container;
    }


    @Override
    public final <T> T a(Class<T> cls) {
        if (!a.contains(cls)) {
            throw new IllegalArgumentException(
                    String.format("Requesting %s is not allowed.", cls));
        }
        T result = d.a(cls);
        if (!cls.equals(b.a.c.b.c_2.class)) {
            return result;
        }
        return (T) new a_2(c, (b.a.c.b.c_2) result);
    }

    @Override
    public final <T> b.a.c.c.a_2<T> b(Class<T> cls) {
        if (!b.contains(cls)) {
            throw new IllegalArgumentException(
                    String.format("Requesting Provider<%s> is not allowed.", cls));
        }
        return d.b(cls);
    }


    static final class a_2 implements b.a.c.b.c_2 {
        private final Set<Class<?>> a;
        private final b.a.c.b.c_2 b;

        public a_2(
                Set<Class<?>> allowedEvents, b.a.c.b.c_2 publisher) {
            this.a = allowedEvents;
            this.b = publisher;
        }

    }
}
