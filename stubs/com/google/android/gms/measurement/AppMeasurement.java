/* Plain stand-in for Play services' measurement: keeps the events and user properties it is given. */
package com.google.android.gms.measurement;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppMeasurement {
    private static AppMeasurement instance;
    public final List<Object[]> events = new CopyOnWriteArrayList<>();
    public final List<Object[]> userProperties = new CopyOnWriteArrayList<>();

    public static synchronized AppMeasurement getInstance(Context context) {
        if (instance == null) {
            instance = new AppMeasurement();
        }
        return instance;
    }

    /**
     * Only records the event in memory, unlike Play services, which passes it on for reporting.
     */
    public void logEventInternal(String origin, String name, Bundle params) {
        events.add(new Object[] {origin, name, params});
    }

    public void setUserPropertyInternal(String origin, String name, Object value) {
        userProperties.add(new Object[] {origin, name, value});
    }
}
