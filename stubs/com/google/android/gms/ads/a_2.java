/* Stand-in for the ads SDK: the listener of an interstitial ad. */
package com.google.android.gms.ads;

public abstract class a_2 {
    /** The ad was closed. */
    public void a() {
    }
}
