/*
 * Runs a depth-first search over the components' dependencies: each interface is mapped to the
 * component providing it, and each component is explored once while its current path is tracked to
 * find a loop.
 */
package com.google.firebase.components;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Checks that the dependencies of components form no cycle. */
final class CycleDetector {
    /** Returns the components as given; throws {@link DependencyException} when their dependencies form a cycle. */
    static List<Component<?>> detect(List<Component<?>> components) {
        Map<Class<?>, Component<?>> providers = new HashMap<>();
        for (Component<?> component : components) {
            for (Class<?> anInterface : component.getProvidedInterfaces()) {
                providers.put(anInterface, component);
            }
        }
        Set<Component<?>> done = new HashSet<>();
        for (Component<?> component : components) {
            // The path starts empty for each root, but the shared done set makes components
            // already cleared return at once.
            visit(component, providers, new HashSet<>(), done);
        }
        return components;
    }

    private static void visit(Component<?> component, Map<Class<?>, Component<?>> providers,
                              Set<Component<?>> path, Set<Component<?>> done) {
        if (done.contains(component)) {
            return;
        }
        if (!path.add(component)) {
            // A component reached again while still on its own path closes a loop: with A needing
            // B and B needing A, visiting A enters B, which reaches A again.
            throw new DependencyException("Dependency cycle detected at " + component);
        }
        for (Dependency dependency : component.getDependencies()) {
            Component<?> provider = providers.get(dependency.getInterface());
            // Dependencies with no provider are skipped here; missing required ones are left to
            // ComponentRuntime.
            if (provider != null) {
                visit(provider, providers, path, done);
            }
        }
        path.remove(component);
        done.add(component);
    }
}
