package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Runtime for {@link a_2} instances.
 *
 */
public final class l implements c_2 {
    private final List<a_2<?>> a;
    private final Map<Class<?>, p<?>> b;
    private final n c;

    public l(Executor executor, Iterable<e> componentRegistrars, a_2<?>... additionalComponents) {
        this.b = new HashMap();
        this.c = new n(executor);

        List<a_2<?>> components = new ArrayList<>();
        // The bus instance is added first, ahead of registrar and extra components.
        components.add(a_2.a(c, n.class, b.a.c.b.d_2.class, b.a.c.b.c_2.class));
        for (e componentRegistrar : componentRegistrars) {
            components.addAll(componentRegistrar.getComponents());
        }
        Collections.addAll(components, additionalComponents);

        // m.a is applied to the combined list before registration, and the stored list is
        // read-only.
        this.a = Collections.unmodifiableList(m.a(components));
        for (a_2<?> component : this.a) {
            a(component);
        }
        // Validation runs only after every component is registered, so the position of a
        // dependency in the list does not matter.
        a();
    }

    private void a() {
        for (a_2<?> component : this.a) {
            for (f dependency : component.b()) {
                // Only dependencies whose b() is true must be registered. Others may be absent
                // without error.
                if (dependency.b() && !this.b.containsKey(dependency.a())) {
                    throw new i(String.format("Unsatisfied dependency for component %s: %s", new Object[]{component, dependency.a()}));
                }
            }
        }
    }

    private <T> void a(a_2<T> component) {
        p lazyProvider = new p(component.c(), new r(component, this));
        for (Class<? super T> providedInterface : component.a()) {
            // All interfaces of one component share one lazy provider and so resolve to the same
            // instance. A later component with the same interface replaces the earlier mapping.
            this.b.put(providedInterface, lazyProvider);
        }
    }

    @Override
    public final Object a(Class cls) {
        return b_2.a(this, cls);
    }

    public final void a(boolean defaultApp) {
        for (a_2<?> component : this.a) {
            if (component.e() || (component.f() && defaultApp)) {
                // Requesting the first interface forces creation. This applies to e() components
                // always and to f() components only for the default app.
                a((Class) component.a().iterator().next());
            }
        }
        // Queued events are released only after the eager instances exist.
        this.c.a();
    }

    @Override
    public final <T> b.a.c.c.a_2<T> b(Class<T> iface) {
        Preconditions.checkNotNull(iface, "Null interface requested.");
        // Returns null for a type no component provides.
        return (b.a.c.c.a_2<T>) this.b.get(iface);

    }
}
