/*
 * Stand-in for Facebook Conceal's entity: the name that data is kept under. This replacement does
 * not bind it to the data, since the app keeps nonce and data under one key.
 */
package com.facebook.crypto;

public final class Entity {
    final String name;

    private Entity(String name) {
        this.name = name;
    }

    public static Entity create(String name) {
        return new Entity(name);
    }
}
