package com.google.firebase.analytics.connector;

import android.os.Bundle;

/** Connects other components to analytics: logs events and sets user properties. */
public interface AnalyticsConnector {
    /**
     * Neither method returns a result, so a call dropped by checks is not reported to the caller.
     */
    void logEvent(String origin, String name, Bundle params);

    void setUserProperty(String origin, String name, Object value);
}
