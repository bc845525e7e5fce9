/*
 * Reports whether the rewarded ad is ready to the web page: it calls jsAdRewardShowFromAndroid in
 * the WebView when the activity's rewarded ad is loaded, and jsAdRewardHiddenFromAndroid
 * otherwise.
 */
package com.pritalor.pzl2048sec;

class AdRewardStatusRunnable implements Runnable {

    final MainActivity activity;

    AdRewardStatusRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.rewardedAd.isLoaded()) {
            activity.webView.loadUrl("javascript: jsAdRewardShowFromAndroid()");
        } else {
            activity.webView.loadUrl("javascript: jsAdRewardHiddenFromAndroid()");
        }
    }
}
