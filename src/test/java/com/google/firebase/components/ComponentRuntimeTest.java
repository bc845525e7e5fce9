/*
 * Checks ComponentRuntime through small components built on local marker interfaces. One component
 * that provides two interfaces must yield a single instance, built lazily. A factory's container
 * must reach only the dependencies the component declared. Construction must reject a missing
 * required dependency or a cycle. Eager initialization must honour the default-app flag, and an
 * event published before it must be held and then delivered ahead of later ones. The helpers build
 * components and runtimes so each test states only what it checks.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.firebase.events.Event;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** The component runtime resolves, checks and eagerly makes components. */
public class ComponentRuntimeTest {
    /**
     * Marker types with no members; SystemClock implements both Clock and Ticker so one instance
     * can answer lookups for either.
     */
    interface Clock { }
    interface Ticker { }
    interface Logger { }
    static final class SystemClock implements Clock, Ticker { }

    /**
     * Duplicate items collapse, since the result is a HashSet.
     */
    @SafeVarargs
    private static <T> Set<T> set(T... items) {
        return new HashSet<>(Arrays.asList(items));
    }

    /**
     * Fills the constructor's last argument with an empty set, so tests name only the provided
     * types, dependencies, instantiation mode and factory.
     */
    private static <T> Component<T> component(Set<Class<? super T>> provides, Set<Dependency> dependencies, int instantiation, ComponentFactory<T> factory) {
        return new Component<>(provides, dependencies, instantiation, factory, Collections.emptySet());
    }

    /**
     * Runnable::run serves as the runtime's executor, so any work it hands off runs on the calling
     * thread and the assertions can follow at once; the single registrar returns the given
     * components.
     */
    private static ComponentRuntime runtime(Component<?>... components) {
        List<Component<?>> registered = Arrays.asList(components);
        return new ComponentRuntime(Runnable::run, Collections.singletonList(() -> registered));
    }

    @Test
    public void resolvesEachInterfaceToOneLazilyMadeInstance() {
        AtomicInteger made = new AtomicInteger();
        // Counts factory calls, so the test can tell when and how often the instance is built.
        ComponentRuntime runtime = runtime(component(set(Clock.class, Ticker.class), set(), Component.LAZY,
                container -> { made.incrementAndGet(); return new SystemClock(); }));
        // A LAZY component is not built while the runtime is constructed.
        assertEquals(0, made.get());

        Clock clock = runtime.get(Clock.class);
        assertSame(clock, runtime.get(Ticker.class));
        assertSame(clock, runtime.get(Clock.class));
        // Three lookups through two interfaces led to one factory call, so the instance is cached
        // and shared.
        assertEquals(1, made.get());
        // A type nobody provides gives null from get and getProvider rather than an exception.
        assertNull(runtime.get(Logger.class));
        assertNull(runtime.getProvider(Logger.class));
    }

    @Test
    public void componentGetsItsDeclaredDependenciesOnly() {
        SystemClock clock = new SystemClock();
        // Component.of wraps an instance that already exists, so no factory runs for Clock.
        ComponentRuntime runtime = runtime(Component.of(clock, Clock.class),
                component(set(Logger.class), set(new Dependency(Clock.class, true, true)), Component.LAZY, container -> {
                    // The container answers get for the declared Clock, but rejects Ticker, which
                    // the same object implements but was not declared, and rejects getProvider for
                    // Clock under these dependency flags.
                    assertSame(clock, container.get(Clock.class));
                    assertThrows(IllegalArgumentException.class, () -> container.get(Ticker.class));
                    assertThrows(IllegalArgumentException.class, () -> container.getProvider(Clock.class));
                    return new Logger() { };
                }));
        // Only this lookup runs the Logger factory, so the assertions inside it execute here.
        runtime.get(Logger.class);
    }

    @Test
    public void missingRequiredDependencyOrCycleThrows() {
        // Validation happens in the constructor: Clock is required and nothing provides it, so
        // building the runtime throws.
        assertThrows(DependencyException.class, () -> runtime(
                component(set(Logger.class), set(new Dependency(Clock.class, true, true)), Component.LAZY, c -> null)));
        // The same dependency with both flags false is accepted even though nothing provides
        // Clock.
        runtime(component(set(Logger.class), set(new Dependency(Clock.class, false, false)), Component.LAZY, c -> null));

        // Each component's requirement is met by the other, but Logger needs Clock and Clock needs
        // Logger, so the cycle alone makes construction throw.
        assertThrows(DependencyException.class, () -> runtime(
                component(set(Logger.class), set(new Dependency(Clock.class, true, true)), Component.LAZY, c -> null),
                component(set(Clock.class), set(new Dependency(Logger.class, true, false)), Component.LAZY, c -> null)));
    }

    @Test
    public void eagerComponentsAreMadeByStartAndEventsReleased() {
        AtomicInteger always = new AtomicInteger();
        AtomicInteger defaultApp = new AtomicInteger();
        ComponentRuntime runtime = runtime(
                component(set(Clock.class), set(), Component.ALWAYS_EAGER, c -> { always.incrementAndGet(); return null; }),
                component(set(Logger.class), set(), Component.EAGER_IN_DEFAULT_APP, c -> { defaultApp.incrementAndGet(); return null; }));
        // The runtime offers its own EventBus under Publisher, and the Subscriber lookup below
        // reaches the same bus.
        EventBus bus = (EventBus) runtime.get(Publisher.class);
        List<String> received = new ArrayList<>();
        runtime.get(Subscriber.class).subscribe(String.class, Runnable::run, event -> received.add(event.getPayload()));
        // Published before eager initialization, this event is held rather than delivered.
        bus.publish(new Event<>(String.class, "queued"));

        // With false, only the ALWAYS_EAGER component is built.
        runtime.initializeEagerComponents(false);
        assertEquals(1, always.get());
        assertEquals(0, defaultApp.get());
        runtime.initializeEagerComponents(true);
        // The second call builds the default-app component but does not build the ALWAYS_EAGER one
        // again, so its count stays 1.
        assertEquals(1, always.get());
        assertEquals(1, defaultApp.get());
        bus.publish(new Event<>(String.class, "direct"));
        // The held event arrives first, then the one published after initialization.
        assertEquals(Arrays.asList("queued", "direct"), received);
    }
}
