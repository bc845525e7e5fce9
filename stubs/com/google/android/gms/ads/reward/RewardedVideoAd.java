/*
 * Plain stand-in for the ads SDK's rewarded video: a load succeeds at once; show() plays the
 * loaded video to its end, which gives the listener the reward and then closes it.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Rewards and closes at once, with no opened or started callbacks.
     */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onRewarded(new RewardItem() { });
        listener.onRewardedVideoAdClosed();
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }

    public void pause(Context context) {
    }
}
