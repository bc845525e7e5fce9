package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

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
 * Events published before {@link #enablePublishingAndFlushPending()} is called are queued and
 * delivered at that point.
 */

class EventBus implements Publisher, Subscriber {
    /**
     * Guarded by this monitor. Each inner map is concurrent so that publish can iterate it outside
     * the lock.
     */
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>>
            handlerMap = new HashMap<>();
    /**
     * A non-null queue means events are still being held. enablePublishingAndFlushPending() sets it
     * to null once, and after that events go straight to subscribers.
     */
    private Queue<Event<?>> pendingEvents = new ArrayDeque<>();
    private final Executor defaultExecutor;

    EventBus(Executor executor) {
        this.defaultExecutor = executor;
    }

    @Override
    public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        // Subscribing the same handler again replaces its executor instead of adding a second
        // delivery.
        handlerMap.computeIfAbsent(type, key -> new ConcurrentHashMap<>()).put((EventHandler<Object>) handler, executor);
    }

    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(
            Event<?> event) {
        Map<EventHandler<Object>, Executor> handlers = handlerMap.get(event.getType());
        if (handlers == null) {
            // Events whose type has no subscribers are dropped.
            return Collections.emptySet();
        }
        // The live entry set is returned, so a subscription made during dispatch may or may not be
        // seen.
        return handlers.entrySet();
    }

    /**
     * A second call finds no queue and does nothing. Events published by other threads during the
     * replay go straight out and may arrive before older queued ones.
     */
    final void enablePublishingAndFlushPending() {
        Queue<Event<?>> localPending = null;
        synchronized (this) {
            // The queue is swapped under the lock and replayed outside it, so subscriber dispatch
            // never holds this monitor.
            if (pendingEvents != null) {
                localPending = pendingEvents;
                pendingEvents = null;
            }
        }
        if (localPending != null) {
            for (Event<?> event : localPending) {
                // The queue is already null here, so each replayed event is dispatched, not
                // re-queued.
                publish(event);
            }
        }
    }

    /**
     * Before enabling, events are queued in publish order. Subscribers are looked up by the exact
     * event type, so subscribers of a supertype do not receive it.
     */
    public void publish(final Event<?> event) {
        Preconditions.checkNotNull(event);
        synchronized (this) {
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }
        for (final Map.Entry<EventHandler<Object>, Executor> entry : getHandlers(event)) {
            // Each subscriber runs on its own executor. Iteration happens outside the lock, over
            // the live map view.
            entry.getValue().execute(() -> ((EventHandler) entry.getKey()).handle(event));
        }
    }
}
