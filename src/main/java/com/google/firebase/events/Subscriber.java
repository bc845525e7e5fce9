package com.google.firebase.events;

import java.util.concurrent.Executor;

/** Takes event subscriptions. */
public interface Subscriber {
    <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);
}
