/* Stand-in for the instant apps library: hands on to PackageManager.isInstantApp. */
package b.a.b.a.c.b;

import android.content.Context;

public final class a_2 {
    /** Whether this app runs as an instant app. */
    public static boolean a(Context context) {
        return context.getPackageManager().isInstantApp();
    }
}
