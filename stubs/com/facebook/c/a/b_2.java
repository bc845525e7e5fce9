/* Stand-in for Facebook Conceal: the cipher could not be set up. */
package com.facebook.c.a;

public class b_2 extends Exception {
    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
