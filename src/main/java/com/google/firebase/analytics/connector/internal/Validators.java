package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

import java.util.Arrays;
import java.util.List;

/** The rules that an origin, an event and a user property must meet to reach analytics. */
public final class Validators {
    /**
     * Origins must match exactly, case included.
     */
    private static final List<String> ORIGINS = Arrays.asList("app", "fcm", "fiam", "auto");
    private static final List<String> RESERVED_PREFIXES = Arrays.asList("firebase_", "google_", "ga_");
    /**
     * Parameter keys share the event name limit of 40 characters.
     */
    private static final int MAX_EVENT_NAME_LENGTH = 40;
    private static final int MAX_USER_PROPERTY_NAME_LENGTH = 24;
    private static final int MAX_PARAMS = 25;
    private static final int MAX_PARAM_VALUE_LENGTH = 100;

    /** An origin is one of the known senders. */
    public static boolean isOriginAllowed(String origin) {
        return origin != null && ORIGINS.contains(origin);
    }

    /** An event has a valid name, at most 25 parameters, and valid parameter names. */
    public static boolean isValidEvent(String name, Bundle params) {
        // The count is checked before any key, so a bundle of 26 entries fails even if every key
        // is valid.
        if (!isName(name, MAX_EVENT_NAME_LENGTH) || params.size() > MAX_PARAMS) {
            return false;
        }
        for (String key : params.keySet()) {
            if (!isName(key, MAX_EVENT_NAME_LENGTH)) {
                return false;
            }
        }
        return true;
    }

    /** Every parameter value is a number or a text of at most 100 characters. */
    public static boolean hasValidParamValues(String origin, String name, Bundle params) {
        for (String key : params.keySet()) {
            // A key mapped to null is neither a Number nor a String, so it fails the event.
            Object value = params.get(key);
            // Any Number passes whatever its size. Text of 100 characters passes and text of 101
            // fails.
            if (!(value instanceof Number)
                    && !(value instanceof String && ((String) value).length() <= MAX_PARAM_VALUE_LENGTH)) {
                return false;
            }
        }
        return true;
    }

    /** A user property has a valid name of at most 24 characters. */
    public static boolean isValidUserProperty(String origin, String name) {
        return isName(name, MAX_USER_PROPERTY_NAME_LENGTH);
    }

    /**
     * Rules, in order: not null or empty, at most maxLength characters, a letter first, only ASCII
     * letters, digits and underscore, and no reserved prefix. "1abc" and "firebase_x" fail, "a_1"
     * passes. Prefixes are case-sensitive, so "Firebase_x" passes.
     */
    private static boolean isName(String name, int maxLength) {
        if (name == null || name.isEmpty() || name.length() > maxLength
                || !Character.isLetter(name.charAt(0)) || !name.matches("[A-Za-z0-9_]+")) {
            return false;
        }
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }
}
