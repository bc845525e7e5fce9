/*
 * Builds the container for all components: the event bus is added first as a component providing
 * EventBus, Subscriber and Publisher, then each registrar's components, then the additional ones.
 * The combined list is checked for cycles, and each component gets one Lazy keyed by every
 * interface it provides. Only after that are required dependencies checked against the filled map.
 * Instances are made on first request unless initializeEagerComponents creates them, and that call
 * also releases the events queued on the bus.
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Runtime for {@link Component} instances.
 *
 */
public final class ComponentRuntime implements ComponentContainer {
    private final List<Component<?>> components;
    private final Map<Class<?>, Lazy<?>> lazyInstanceMap;
    private final EventBus eventBus;

    public ComponentRuntime(Executor executor, Iterable<ComponentRegistrar> componentRegistrars, Component<?>... additionalComponents) {
        this.lazyInstanceMap = new HashMap<>();
        this.eventBus = new EventBus(executor);

        List<Component<?>> components = new ArrayList<>();
        components.add(Component.of(eventBus, EventBus.class, Subscriber.class, Publisher.class));
        for (ComponentRegistrar componentRegistrar : componentRegistrars) {
            components.addAll(componentRegistrar.getComponents());
        }
        Collections.addAll(components, additionalComponents);

        // CycleDetector.detect is applied to the combined list before registration, and the stored
        // list is read-only.
        this.components = Collections.unmodifiableList(CycleDetector.detect(components));
        for (Component<?> component : this.components) {
            register(component);
        }
        // Runs after every component is registered, so a dependency on a component later in the
        // list still counts as satisfied.
        validateDependencies();
    }

    private void validateDependencies() {
        for (Component<?> component : this.components) {
            for (Dependency dependency : component.getDependencies()) {
                // Only required dependencies must be registered. Others may be absent without
                // error.
                if (dependency.isRequired() && !this.lazyInstanceMap.containsKey(dependency.getInterface())) {
                    throw new DependencyException(String.format("Unsatisfied dependency for component %s: %s", component, dependency.getInterface()));
                }
            }
        }
    }

    private <T> void register(Component<T> component) {
        Lazy<T> lazyProvider = new Lazy<>(component.getFactory(), new RestrictedComponentContainer(component, this));
        for (Class<? super T> providedInterface : component.getProvidedInterfaces()) {
            // HashMap.put replaces, so when two components provide the same interface the one
            // later in the list wins; a registered component providing Publisher would replace the
            // bus entry added first.
            this.lazyInstanceMap.put(providedInterface, lazyProvider);
        }
    }

    @Override
    public final <T> T get(Class<T> cls) {
        return AbstractComponentContainer.get(this, cls);
    }

    public final void initializeEagerComponents(boolean defaultApp) {
        for (Component<?> component : this.components) {
            if (component.isAlwaysEager() || (component.isEagerInDefaultApp() && defaultApp)) {
                // Requesting the first interface forces creation. This applies to always eager
                // components always and to those eager in the default app only for the default app.
                get(component.getProvidedInterfaces().iterator().next());
            }
        }
        // Runs after the eager instances exist, so events they publish while being created are
        // queued and delivered here.
        this.eventBus.enablePublishingAndFlushPending();
    }

    @Override
    public final <T> Provider<T> getProvider(Class<T> anInterface) {
        Preconditions.checkNotNull(anInterface, "Null interface requested.");
        // Returns null when no registered component provides the interface.
        return (Provider<T>) this.lazyInstanceMap.get(anInterface);

    }
}
