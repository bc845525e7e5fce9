/* Stand-in for Facebook Conceal's entry point: makes the crypto of a key chain. */
package com.facebook.a.a.a;

import com.facebook.c.c_2;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public c_2 b(d_2 keyChain) {
        return new c_2(keyChain);
    }
}
