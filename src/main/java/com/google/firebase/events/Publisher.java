package com.google.firebase.events;

/** Publishes events. */
public interface Publisher {
}
