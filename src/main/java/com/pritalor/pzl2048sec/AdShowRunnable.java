/*
 * Shows the activity's rewarded ad only once it has finished loading; if it has not loaded, the
 * run does nothing.
 */
package com.pritalor.pzl2048sec;

class AdShowRunnable implements Runnable {

    final MainActivity activity;

    AdShowRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.rewardedAd.isLoaded()) {
            activity.rewardedAd.show();
        }
    }
}
