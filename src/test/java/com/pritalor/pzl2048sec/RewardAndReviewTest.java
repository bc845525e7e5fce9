/*
 * Tests the rewarded video and the review dialog through the page's JS bridge. The bridge calls
 * post their work to the main looper, so each step runs the looper before checking the page's last
 * loaded URL or the toasts. A watched video shows a toast, reloads the koban page, loads a new ad
 * and sends the reward to the server with the user id. With no ad loaded, showing does nothing and
 * the status check tells the page to hide the option. The review dialog's positive button opens
 * the app's market page.
 */
package com.pritalor.pzl2048sec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The rewarded video and the review request, through the page's JS interface. */
@RunWith(RobolectricTestRunner.class)
public class RewardAndReviewTest {

    @Test
    public void rewardedVideoTellsPageShowsRewardsAndReloads() {
        MainActivity activity = AppTestSupport.gameScreen();
        GameServer server = AppTestSupport.server();
        MainActivity.JsBridge page = AppTestSupport.page(activity);

        page.isLoadRewardMovieAdForJs();
        shadowOf(Looper.getMainLooper()).idle();
        // With an ad loaded, the page is told through a javascript: URL that it can offer the
        // video.
        assertEquals("javascript: jsAdRewardShowFromAndroid()", shadowOf(activity.webView).getLastLoadedUrl());

        page.admobShowRewardMovieAdForJs();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        // After the reward the koban page is reloaded with the activity's query parameters, and a
        // new ad is loaded.
        assertEquals(MainActivity.apiBaseUrl + "pzl2048_sec_koban_get_gamen?paramCateId=2" + activity.queryParams,
                shadowOf(activity.webView).getLastLoadedUrl());
        assertTrue(activity.rewardedAd.isLoaded());
        // The reward is saved on the server asynchronously, so the test waits for a request
        // carrying this user id.
        AppTestSupport.waitFor(() -> server.last("pzl2048_sec_reward_save") != null
                && activity.getUserId().equals(server.last("pzl2048_sec_reward_save").form.get("user_id")));
    }

    @Test
    public void showDoesNothingWhileNoAdIsLoaded() {
        MainActivity activity = AppTestSupport.gameScreen();
        // A new instance that has loaded nothing replaces the ad, with the activity still as its
        // listener.
        activity.rewardedAd = com.google.android.gms.ads.MobileAds.getRewardedVideoAdInstance(activity);
        activity.rewardedAd.setRewardedVideoAdListener(activity);
        String page = shadowOf(activity.webView).getLastLoadedUrl();

        AppTestSupport.page(activity).admobShowRewardMovieAdForJs();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(page, shadowOf(activity.webView).getLastLoadedUrl());

        // Run directly, the status check finds no loaded ad and tells the page to hide the option.
        new AdRewardStatusRunnable(activity).run();
        assertEquals("javascript: jsAdRewardHiddenFromAndroid()", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void reviewDialogPositiveButtonOpensStorePage() {
        MainActivity activity = AppTestSupport.gameScreen();
        AppTestSupport.page(activity).callPopupReview();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button opens the app's own market details page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.pritalor.pzl2048sec",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
