package com.google.firebase.components;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Checks that the dependencies of components form no cycle. */
final class m {
    /** Returns the components as given; throws {@link i} when their dependencies form a cycle. */
    static List<a_2<?>> a(List<a_2<?>> components) {
        Map<Class<?>, a_2<?>> providers = new HashMap<>();
        for (a_2<?> component : components) {
            for (Class<?> anInterface : component.a()) {
                providers.put(anInterface, component);
            }
        }
        Set<a_2<?>> done = new HashSet<>();
        for (a_2<?> component : components) {
            visit(component, providers, new HashSet<>(), done);
        }
        return components;
    }

    private static void visit(a_2<?> component, Map<Class<?>, a_2<?>> providers,
                              Set<a_2<?>> path, Set<a_2<?>> done) {
        if (done.contains(component)) {
            return;
        }
        if (!path.add(component)) {
            throw new i("Dependency cycle detected at " + component);
        }
        for (f dependency : component.b()) {
            a_2<?> provider = providers.get(dependency.a());
            if (provider != null) {
                visit(provider, providers, path, done);
            }
        }
        path.remove(component);
        done.add(component);
    }
}
