/* Stand-in for the ads SDK's entry point. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    /** Starts the SDK. */
    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new instance per call here; the SDK hands out one shared instance.
        return new RewardedVideoAd();
    }
}
