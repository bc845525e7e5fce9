package com.google.firebase.components;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A component: the interfaces it provides, the dependencies it needs, the factory that makes its
 * instance, the events it publishes and when it is made.
 */
public final class a_2<T> {
    /** Made when first requested. */
    public static final int LAZY = 0;
    /** Made eagerly by {@link l#a(boolean)}. */
    public static final int ALWAYS_EAGER = 1;
    /** Made eagerly by {@link l#a(boolean)} in the default app only. */
    public static final int EAGER_IN_DEFAULT_APP = 2;

    private final Set<Class<? super T>> a;
    private final Set<f> b;
    private final int c;
    private final d_2<T> d;
    private final Set<Class<?>> e;

    public a_2(Set<Class<? super T>> providedInterfaces, Set<f> dependencies, int instantiation,
               d_2<T> factory, Set<Class<?>> publishedEvents) {
        this.a = Collections.unmodifiableSet(new HashSet<>(providedInterfaces));
        this.b = Collections.unmodifiableSet(new HashSet<>(dependencies));
        this.c = instantiation;
        this.d = factory;
        this.e = Collections.unmodifiableSet(new HashSet<>(publishedEvents));
    }

    /** A lazy component without dependencies that provides the given instance. */
    @SafeVarargs
    public static <T> a_2<T> a(T instance, Class<T> anInterface, Class<? super T>... additionalInterfaces) {
        Set<Class<? super T>> interfaces = new HashSet<>(Arrays.asList(additionalInterfaces));
        interfaces.add(anInterface);
        return new a_2<>(interfaces, Collections.emptySet(), LAZY, container -> instance,
                Collections.emptySet());
    }

    public Set<Class<? super T>> a() {
        return a;
    }

    public Set<f> b() {
        return b;
    }

    public d_2<T> c() {
        return d;
    }

    public Set<Class<?>> d() {
        return e;
    }

    public boolean e() {
        return c == ALWAYS_EAGER;
    }

    public boolean f() {
        return c == EAGER_IN_DEFAULT_APP;
    }

    @Override
    public String toString() {
        return "Component<" + a + ">{" + c + ", deps=" + b + "}";
    }
}
