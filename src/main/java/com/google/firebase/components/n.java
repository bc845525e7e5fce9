package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * An event bus that hands each published event to the executors of its subscribers.
 *
 * Events published before {@link #a()} is called are queued and delivered at that point.
 */

class n implements b.a.c.b.c_2, b.a.c.b.d_2 {
    private final Map<Class<?>, ConcurrentHashMap<b.a.c.b.b_2<Object>, Executor>>
            a = new HashMap<>();
    /**
     * A non-null queue means events are still being held. a() sets it to null once, and after that
     * events go straight to subscribers.
     */
    private Queue<b.a.c.b.a_2<?>> b = new ArrayDeque<>();
    private final Executor c;

    n(Executor executor) {
        this.c = executor;
    }

    @Override
    public synchronized <T> void a(Class<T> type, Executor executor, b.a.c.b.b_2<? super T> handler) {
        a.computeIfAbsent(type, key -> new ConcurrentHashMap<>()).put((b.a.c.b.b_2<Object>) handler, executor);
    }

    private synchronized Set<Map.Entry<b.a.c.b.b_2<Object>, Executor>> b(
            b.a.c.b.a_2<?> event) {
        Map<b.a.c.b.b_2<Object>, Executor> handlers = a.get(event.a());
        if (handlers == null) {
            // Events whose type has no subscribers are dropped.
            return Collections.emptySet();
        }
        return handlers.entrySet();
    }

    final void a() {
        Queue<b.a.c.b.a_2<?>> localPending = null;
        synchronized (this) {
            // The queue is swapped under the lock and replayed outside it, so subscriber dispatch
            // never holds this monitor.
            if (b != null) {
                localPending = b;
                b = null;
            }
        }
        if (localPending != null) {
            for (b.a.c.b.a_2<?> event : localPending) {
                // The queue is already null here, so each replayed event is dispatched, not
                // re-queued.
                a(event);
            }
        }
    }

    public void a(final b.a.c.b.a_2<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            if (b != null) {
                b.add(event);
                return;
            }
        }
        for (final Map.Entry<b.a.c.b.b_2<Object>, Executor> entry : b(event)) {
            // Each subscriber runs on its own executor. Iteration happens outside the lock, over
            // the live map view.
            entry.getValue().execute(() -> ((b.a.c.b.b_2) entry.getKey()).a(event));
        }
    }
}
