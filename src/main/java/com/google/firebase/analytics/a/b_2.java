package com.google.firebase.analytics.a;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Validates analytics events and user properties and forwards them to {@link AppMeasurement}.
 */
public class b_2 implements a_2 {
    private static volatile a_2 a;
    final Map<String, Object> c;
    private final AppMeasurement b;

    private b_2(AppMeasurement appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.b = appMeasurement;
        this.c = new ConcurrentHashMap();
    }

    /**
     * Requires a context whose application context is not null. Otherwise the check throws before
     * the instance is created.
     */
    public static a_2 a(Context context) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(context.getApplicationContext());

        // Double-checked locking. The field is volatile, so the check outside the lock sees a
        // fully built instance, and only the first caller's context is used.
        if(a == null) {
            synchronized (a_2.class) {
                if(a == null) {
                    a = new b_2(AppMeasurement.getInstance(context));
                }
            }
        }
        return a;
    }

    @Override
    public void a(String origin, String name, Bundle params) {
        // A null bundle is replaced by an empty one, so the validators and logEventInternal never
        // receive null.
        if(params == null) {
            params = new Bundle();
        }
        // Three checks run in order: origin, then name with params, then all three. The first that
        // fails drops the event silently.
        if(!com.google.firebase.analytics.connector.internal.b_2.a(origin)) {
            return;
        }
        if(!com.google.firebase.analytics.connector.internal.b_2.a(name, params)) {
            return;
        }
        if(!com.google.firebase.analytics.connector.internal.b_2.a(origin, name, params)) {
            return;
        }
        this.b.logEventInternal(origin, name, params);
    }

    @Override
    public void a(String origin, String name, Object value) {
        // Origin and name are checked. The value is passed on without any check here.
        if(!com.google.firebase.analytics.connector.internal.b_2.a(origin)) {
            return;
        }
        if(!com.google.firebase.analytics.connector.internal.b_2.a(origin, name)) {
            return;
        }
        this.b.setUserPropertyInternal(origin, name, value);
    }


}
