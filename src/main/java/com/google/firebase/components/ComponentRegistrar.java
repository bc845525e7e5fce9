package com.google.firebase.components;

import java.util.List;

/** Hands components to the runtime. */
public interface ComponentRegistrar {
    /**
     * Called once per registrar by the runtime constructor. The returned components join one
     * shared list.
     */
    List<Component<?>> getComponents();
}
