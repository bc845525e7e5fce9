/* Stand-in for the Facebook SDK: a failure of a dialog. */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
