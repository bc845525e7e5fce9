/*
 * Gives each component a view of the runtime limited to what it declared: direct dependencies may
 * be fetched with get, provider dependencies only with getProvider, and Publisher is added to the
 * direct set when the component publishes events. Allowed requests pass to the delegate container,
 * and a Publisher result is wrapped with the component's event types.
 */
package com.google.firebase.components;

import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A proxy component container that exposes only the dependencies of the passed component.
 *
 * <p>This container is used to provide the encapsulation for components such that they can only use
 * their declared dependencies.
 */
final class RestrictedComponentContainer implements ComponentContainer {
    private final Set<Class<?>> allowedDirectInterfaces;
    private final Set<Class<?>> allowedProviderInterfaces;
    private final Set<Class<?>> allowedPublishedEvents;
    private final ComponentContainer delegateContainer;

    RestrictedComponentContainer(Component<?> component, ComponentContainer container) {
        Set<Class<?>> allowedTypes = new HashSet<>();
        Set<Class<?>> allowedProviderTypes = new HashSet<>();

        for (Dependency d : component.getDependencies()) {
            if (d.isDirectInjection()) {
                allowedTypes.add(d.getInterface());
            } else {
                // A dependency declared with direct false lands only here, so get on that
                // interface throws even though the interface is registered.
                allowedProviderTypes.add(d.getInterface());
            }
        }
        if (!component.getPublishedEvents().isEmpty()) {
            allowedTypes.add(Publisher.class);
        }

        this.allowedDirectInterfaces = Collections.unmodifiableSet(allowedTypes);
        this.allowedProviderInterfaces = Collections.unmodifiableSet(allowedProviderTypes);
        this.allowedPublishedEvents = component.getPublishedEvents();
        this.delegateContainer = container;
    }


    @Override
    public final <T> T get(Class<T> cls) {
        if (!allowedDirectInterfaces.contains(cls)) {
            throw new IllegalArgumentException(
                    String.format("Requesting %s is not allowed.", cls));
        }
        T result = delegateContainer.get(cls);
        if (!cls.equals(Publisher.class)) {
            return result;
        }
        // Applies to any request for Publisher, whether it was allowed by a declared dependency or
        // by published events.
        return (T) new RestrictedPublisher(allowedPublishedEvents, (Publisher) result);
    }

    @Override
    public final <T> Provider<T> getProvider(Class<T> cls) {
        if (!allowedProviderInterfaces.contains(cls)) {
            throw new IllegalArgumentException(
                    String.format("Requesting Provider<%s> is not allowed.", cls));
        }
        // Returns whatever the delegate gives, which from ComponentRuntime is null when no
        // component provides the interface, as for an absent optional dependency.
        return delegateContainer.getProvider(cls);
    }


    /**
     * Holds the publisher from the delegate container together with the event types the owning
     * component declared.
     */
    static final class RestrictedPublisher implements Publisher {
        private final Set<Class<?>> allowedPublishedEvents;
        private final Publisher delegate;

        public RestrictedPublisher(
                Set<Class<?>> allowedEvents, Publisher publisher) {
            this.allowedPublishedEvents = allowedEvents;
            this.delegate = publisher;
        }

    }
}
