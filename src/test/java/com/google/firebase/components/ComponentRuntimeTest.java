package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** J14: the component runtime resolves, checks and eagerly makes components. */
public class ComponentRuntimeTest {
    interface Clock { }
    interface Ticker { }
    interface Logger { }
    static final class SystemClock implements Clock, Ticker { }

    @SafeVarargs
    private static <T> Set<T> set(T... items) {
        return new HashSet<>(Arrays.asList(items));
    }

    private static <T> a_2<T> component(Set<Class<? super T>> provides, Set<f> dependencies, int instantiation, d_2<T> factory) {
        return new a_2<>(provides, dependencies, instantiation, factory, Collections.emptySet());
    }

    private static l runtime(a_2<?>... components) {
        List<a_2<?>> registered = Arrays.asList(components);
        return new l(Runnable::run, Collections.singletonList(() -> registered));
    }

    @Test
    public void resolvesEachInterfaceToOneLazilyMadeInstance() {
        AtomicInteger made = new AtomicInteger();
        l runtime = runtime(component(set(Clock.class, Ticker.class), set(), a_2.LAZY,
                container -> { made.incrementAndGet(); return new SystemClock(); }));
        assertEquals(0, made.get());

        Object clock = runtime.a(Clock.class);
        assertSame(clock, runtime.a(Ticker.class));
        assertSame(clock, runtime.a(Clock.class));
        assertEquals(1, made.get());
        assertNull(runtime.a(Logger.class));
        assertNull(runtime.b(Logger.class));
    }

    @Test
    public void componentGetsItsDeclaredDependenciesOnly() {
        SystemClock clock = new SystemClock();
        l runtime = runtime(a_2.a(clock, Clock.class),
                component(set(Logger.class), set(new f(Clock.class, true, true)), a_2.LAZY, container -> {
                    assertSame(clock, container.a(Clock.class));
                    assertThrows(IllegalArgumentException.class, () -> container.a(Ticker.class));
                    assertThrows(IllegalArgumentException.class, () -> container.b(Clock.class));
                    return new Logger() { };
                }));
        runtime.a(Logger.class);
    }

    @Test
    public void missingRequiredDependencyOrCycleThrows() {
        assertThrows(i.class, () -> runtime(
                component(set(Logger.class), set(new f(Clock.class, true, true)), a_2.LAZY, c -> null)));
        runtime(component(set(Logger.class), set(new f(Clock.class, false, false)), a_2.LAZY, c -> null));

        assertThrows(i.class, () -> runtime(
                component(set(Logger.class), set(new f(Clock.class, true, true)), a_2.LAZY, c -> null),
                component(set(Clock.class), set(new f(Logger.class, true, false)), a_2.LAZY, c -> null)));
    }

    @Test
    public void eagerComponentsAreMadeByStartAndEventsReleased() {
        AtomicInteger always = new AtomicInteger();
        AtomicInteger defaultApp = new AtomicInteger();
        l runtime = runtime(
                component(set(Clock.class), set(), a_2.ALWAYS_EAGER, c -> { always.incrementAndGet(); return null; }),
                component(set(Logger.class), set(), a_2.EAGER_IN_DEFAULT_APP, c -> { defaultApp.incrementAndGet(); return null; }));
        n bus = (n) runtime.a(b.a.c.b.c_2.class);
        List<String> received = new ArrayList<>();
        ((b.a.c.b.d_2) runtime.a(b.a.c.b.d_2.class)).a(String.class, Runnable::run, event -> received.add(event.b()));
        bus.a(new b.a.c.b.a_2<>(String.class, "queued"));

        runtime.a(false);
        assertEquals(1, always.get());
        assertEquals(0, defaultApp.get());
        runtime.a(true);
        assertEquals(1, always.get());
        assertEquals(1, defaultApp.get());
        bus.a(new b.a.c.b.a_2<>(String.class, "direct"));
        assertEquals(Arrays.asList("queued", "direct"), received);
    }
}
