/* Stand-in for Facebook Conceal: the key chain could not give a key. */
package com.facebook.crypto.exception;

public class KeyChainException extends Exception {
    public KeyChainException(String message, Throwable cause) {
        super(message, cause);
    }
}
