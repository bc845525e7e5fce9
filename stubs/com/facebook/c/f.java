/* Stand-in for Facebook Conceal's crypto settings: the key size. */
package com.facebook.c;

public enum f {
    KEY_256(32);

    public final int keyLength;

    f(int keyLength) {
        this.keyLength = keyLength;
    }
}
