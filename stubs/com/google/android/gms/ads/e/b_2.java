/*
 * Plain stand-in for the ads SDK's rewarded video: a load succeeds at once; show() plays the
 * loaded video to its end, which gives the listener the reward and then closes it.
 */
package com.google.android.gms.ads.e;

import android.content.Context;

public final class b_2 {
    private c_2 listener;
    private boolean loaded;

    public void a(c_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(String adUnitId, com.google.android.gms.ads.c_2 request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.a(new a_2() { });
        listener.m();
    }

    /** Resume. */
    public void a(Context context) {
    }

    /** Destroy. */
    public void b(Context context) {
        listener = null;
        loaded = false;
    }

    /** Pause. */
    public void c(Context context) {
    }
}
