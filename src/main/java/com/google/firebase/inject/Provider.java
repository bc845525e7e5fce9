package com.google.firebase.inject;

/** Provides an instance of a type. */
public interface Provider<T> {
    /**
     * The runtime's providers create the instance on the first call and return the same object
     * after that.
     */
    T get();
}
