package com.google.firebase.events;

/** Handles events of one type. */
public interface EventHandler<T> {
    /**
     * The event bus calls this on the executor given at subscription, not on the publishing
     * thread.
     */
    void handle(Event<T> event);
}
