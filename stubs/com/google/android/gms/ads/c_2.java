/* Stand-in for the ads SDK: an ad request. */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {
    public final List<String> testDevices;

    c_2(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static final class a_2 {
        private final List<String> testDevices = new ArrayList<>();

        /** Adds a test device. */
        public a_2 b(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public c_2 a() {
            return new c_2(new ArrayList<>(testDevices));
        }
    }
}
