/*
 * Sends a mix of valid and invalid events and user properties through the connector and counts
 * what reaches AppMeasurement, measuring from the sizes before the calls so entries left by other
 * code don't matter.
 */
package com.google.firebase.analytics.connector;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.android.gms.measurement.AppMeasurement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Valid events and user properties reach AppMeasurement, invalid ones are dropped. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorTest {

    private static Bundle params(String key, Object value) {
        Bundle bundle = new Bundle();
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else {
            // Any non-String value is cast to Long, so only String and Long values may be passed.
            bundle.putLong(key, (Long) value);
        }
        return bundle;
    }

    @Test
    public void validEventsAndUserPropertiesReachMeasurementInvalidAreDropped() {
        AnalyticsConnector connector = AnalyticsConnectorImpl.getInstance(RuntimeEnvironment.getApplication());
        AppMeasurement measurement = AppMeasurement.getInstance(RuntimeEnvironment.getApplication());
        int events = measurement.events.size();
        int properties = measurement.userProperties.size();

        connector.logEvent("app", "level_up", params("level", 3L));
        connector.logEvent("fcm", "notify_open", null);
        // This and the next four calls each break one rule: unknown origin, reserved prefix
        // firebase_, name starting with a digit, key with a space, and a 101-character value over
        // the 100 limit.
        connector.logEvent("elsewhere", "level_up", params("level", 3L));
        connector.logEvent("app", "firebase_open", params("level", 3L));
        connector.logEvent("app", "9lives", params("level", 3L));
        connector.logEvent("app", "level_up", params("bad key", 3L));
        connector.logEvent("app", "level_up", params("name", new String(new char[101]).replace('\0', 'x')));
        // Only the first two calls are expected to pass, the second with null parameters.
        assertEquals(events + 2, measurement.events.size());
        assertEquals("level_up", measurement.events.get(events)[1]);

        connector.setUserProperty("app", "favorite_food", "rice");
        connector.setUserProperty("nowhere", "favorite_food", "rice");
        // The 29-character name exceeds the 24-character limit for user property names.
        connector.setUserProperty("app", "a_user_property_name_too_long", "rice");
        connector.setUserProperty("app", "google_id", "rice");
        assertEquals(properties + 1, measurement.userProperties.size());
        assertEquals("favorite_food", measurement.userProperties.get(properties)[1]);
    }
}
