package com.google.firebase.components;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A component: the interfaces it provides, the dependencies it needs, the factory that makes its
 * instance, the events it publishes and when it is made.
 */
public final class Component<T> {
    /** Made when first requested. */
    public static final int LAZY = 0;
    /** Made eagerly by {@link ComponentRuntime#initializeEagerComponents(boolean)}. */
    public static final int ALWAYS_EAGER = 1;
    /** Made eagerly by {@link ComponentRuntime#initializeEagerComponents(boolean)} in the default app only. */
    public static final int EAGER_IN_DEFAULT_APP = 2;

    private final Set<Class<? super T>> providedInterfaces;
    private final Set<Dependency> dependencies;
    private final int instantiation;
    private final ComponentFactory<T> factory;
    private final Set<Class<?>> publishedEvents;

    public Component(Set<Class<? super T>> providedInterfaces, Set<Dependency> dependencies, int instantiation,
                     ComponentFactory<T> factory, Set<Class<?>> publishedEvents) {
        // The sets are copied and then made read-only, so later changes to the caller's sets do
        // not reach the component.
        this.providedInterfaces = Collections.unmodifiableSet(new HashSet<>(providedInterfaces));
        this.dependencies = Collections.unmodifiableSet(new HashSet<>(dependencies));
        // Not checked against the three constants. Any other value is never made eagerly, since
        // both eager checks return false.
        this.instantiation = instantiation;
        this.factory = factory;
        this.publishedEvents = Collections.unmodifiableSet(new HashSet<>(publishedEvents));
    }

    /** A lazy component without dependencies that provides the given instance. */
    @SafeVarargs
    public static <T> Component<T> of(T instance, Class<T> anInterface, Class<? super T>... additionalInterfaces) {
        // Duplicate interfaces collapse in the set. The factory ignores its container and returns
        // the same instance each time, so no dependencies are declared.
        Set<Class<? super T>> interfaces = new HashSet<>(Arrays.asList(additionalInterfaces));
        interfaces.add(anInterface);
        return new Component<>(interfaces, Collections.emptySet(), LAZY, container -> instance,
                Collections.emptySet());
    }

    public Set<Class<? super T>> getProvidedInterfaces() {
        return providedInterfaces;
    }

    public Set<Dependency> getDependencies() {
        return dependencies;
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    public Set<Class<?>> getPublishedEvents() {
        return publishedEvents;
    }

    public boolean isAlwaysEager() {
        return instantiation == ALWAYS_EAGER;
    }

    public boolean isEagerInDefaultApp() {
        return instantiation == EAGER_IN_DEFAULT_APP;
    }

    @Override
    public String toString() {
        // Prints the instantiation as its number, for example 1 for always eager.
        return "Component<" + providedInterfaces + ">{" + instantiation + ", deps=" + dependencies + "}";
    }
}
