package com.google.firebase.components;

import java.util.List;

/** Hands components to the runtime. */
public interface e {
    List<a_2<?>> getComponents();
}
