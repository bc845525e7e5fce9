package com.pritalor.pzl2048sec;

class AdEventListener extends com.google.android.gms.ads.a_2
{
    final MainActivity activity;

    AdEventListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Calls loadInterstitialAd each time a() is invoked.
     */
    @Override
    public void a(){
        activity.loadInterstitialAd();
    }
}
