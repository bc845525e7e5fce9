/* Stand-in for the ads SDK's entry point. */
package com.google.android.gms.ads;

import android.content.Context;

public final class i {
    /** Starts the SDK. */
    public static void a(Context context, String appId) {
    }

    /** A rewarded video ad. */
    public static com.google.android.gms.ads.e.b_2 a(Context context) {
        return new com.google.android.gms.ads.e.b_2();
    }
}
