/*
 * Plain stand-in for the ads SDK's interstitial ad: a load succeeds at once, show() puts it on
 * screen and uses it up, and close() (the user's tap) takes it off and tells the listener. As on a
 * device, loading and showing are refused off the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Looper;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;
    private boolean showing;
    public int shows;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads at once and tells no listener; the SDK loads asynchronously and reports through its
     * listener.
     */
    public void loadAd(AdRequest request) {
        onMainThread();
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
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
                listener.onAdClosed();
            }
        }
    }
}
