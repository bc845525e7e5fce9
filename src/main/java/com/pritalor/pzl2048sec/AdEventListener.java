package com.pritalor.pzl2048sec;

import com.google.android.gms.ads.AdListener;

class AdEventListener extends AdListener
{
    final MainActivity activity;

    AdEventListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls loadInterstitialAd each time the ad is closed.
     */
    @Override
    public void onAdClosed(){
        activity.loadInterstitialAd();
    }
}
