/*
 * Provides one process-wide connector that runs analytics events and user properties through the
 * Validators checks and passes only those that pass to the internal logging methods of
 * AppMeasurement. getInstance builds the single instance on first use from the given context.
 * After that, logEvent and setUserProperty silently drop any call whose origin or content fails a
 * check, with no error or return value.
 */
package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.analytics.connector.internal.Validators;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Validates analytics events and user properties and forwards them to {@link AppMeasurement}.
 */
public class AnalyticsConnectorImpl implements AnalyticsConnector {
    /**
     * Volatile so that a thread reading it outside the lock sees the fully constructed instance
     * that another thread published inside the lock.
     */
    private static volatile AnalyticsConnector singleInstance;
    final Map<String, Object> c;
    private final AppMeasurement appMeasurement;

    private AnalyticsConnectorImpl(AppMeasurement appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        this.c = new ConcurrentHashMap<>();
    }

    public static AnalyticsConnector getInstance(Context context) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(context.getApplicationContext());

        // Double-checked locking: the outer test skips locking once the instance exists, and the
        // inner test stops two threads that both passed the outer test from each building one.
        if(singleInstance == null) {
            synchronized (AnalyticsConnector.class) {
                if(singleInstance == null) {
                    singleInstance = new AnalyticsConnectorImpl(AppMeasurement.getInstance(context));
                }
            }
        }
        return singleInstance;
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        // A null bundle becomes an empty one, so the validators and AppMeasurement always receive
        // a non-null params object.
        if(params == null) {
            params = new Bundle();
        }
        if(!Validators.isOriginAllowed(origin)) {
            return;
        }
        if(!Validators.isValidEvent(name, params)) {
            return;
        }
        if(!Validators.hasValidParamValues(origin, name, params)) {
            return;
        }
        this.appMeasurement.logEventInternal(origin, name, params);
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        if(!Validators.isOriginAllowed(origin)) {
            return;
        }
        // Only origin and name are checked here; the value itself is forwarded unchecked.
        if(!Validators.isValidUserProperty(origin, name)) {
            return;
        }
        this.appMeasurement.setUserPropertyInternal(origin, name, value);
    }


}
