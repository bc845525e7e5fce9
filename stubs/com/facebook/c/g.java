/*
 * Stand-in for Facebook Conceal's entity: the name that data is kept under. This replacement does
 * not bind it to the data, since the app keeps nonce and data under one key.
 */
package com.facebook.c;

public final class g {
    final String name;

    private g(String name) {
        this.name = name;
    }

    public static g a(String name) {
        return new g(name);
    }
}
