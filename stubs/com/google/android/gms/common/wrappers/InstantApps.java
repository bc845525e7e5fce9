/* Stand-in for the instant apps library: hands on to PackageManager.isInstantApp. */
package com.google.android.gms.common.wrappers;

import android.content.Context;

public final class InstantApps {
    /** Whether this app runs as an instant app. */
    public static boolean isInstantApp(Context context) {
        return context.getPackageManager().isInstantApp();
    }
}
