/*
 * Plain stand-in for the ads SDK's interstitial ad: a load succeeds at once, show() puts it on
 * screen and uses it up, and close() (the user's tap) takes it off and tells the listener. As on a
 * device, loading and showing are refused off the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Looper;

public final class h {
    private String adUnitId;
    private a_2 listener;
    private boolean loaded;
    private boolean showing;
    public int shows;

    public h(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(c_2 request) {
        onMainThread();
        loaded = true;
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void b() {
        onMainThread();
        if (loaded) {
            loaded = false;
            showing = true;
            shows++;
        }
    }

    private static void onMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be called on the main UI thread");
        }
    }

    /** The user closes the ad on screen. */
    public void close() {
        if (showing) {
            showing = false;
            if (listener != null) {
                listener.a();
            }
        }
    }
}
