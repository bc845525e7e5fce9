package com.google.firebase.components;

/** The components can't be put together: a required dependency is missing, or they form a cycle. */
public class DependencyException extends RuntimeException {
    /**
     * Unchecked, so it leaves the runtime constructor without a throws clause.
     */
    public DependencyException(String message) {
        super(message);
    }
}
