package com.google.firebase.analytics.a;

import android.os.Bundle;

/** Connects other components to analytics: logs events and sets user properties. */
public interface a_2 {
    void a(String origin, String name, Bundle params);

    void a(String origin, String name, Object value);
}
