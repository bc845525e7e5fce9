/* Stand-in for the ads SDK: the listener of an interstitial ad. */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void onAdClosed() {
    }
}
