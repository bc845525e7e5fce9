/* Stand-in for Facebook Conceal: the key chain could not give a key. */
package com.facebook.c.a;

public class a_2 extends Exception {
    public a_2(String message, Throwable cause) {
        super(message, cause);
    }
}
