package com.google.firebase.events;

/** An event of a type, with its payload. */
public final class Event<T> {
    private final Class<T> type;
    private final T payload;

    /**
     * The type, not the payload's class, decides which subscribers receive the event.
     */
    public Event(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    public Class<T> getType() {
        return type;
    }

    public T getPayload() {
        return payload;
    }
}
