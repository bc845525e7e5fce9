/*
 * Tests the share started from the page's JS bridge, which opens a screen for result at the studio
 * URL. An OK result shows a toast and sends an sns_save request with the user id, and a cancelled
 * one sends nothing.
 */
package com.pritalor.pzl2048sec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The Facebook share from the page's JS interface. */
@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {
    private final GameServer server = AppTestSupport.server();

    private ShadowActivity.IntentForResult share(MainActivity activity) {
        AppTestSupport.page(activity).facebookShareForJs();
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // The share screen is opened for result with the studio's page as its data.
        assertEquals("https://studio-web.example/iphone/", screen.intent.getDataString());
        return screen;
    }

    @Test
    public void successSavesTheShareOnTheServerAndShowsToast() {
        MainActivity activity = AppTestSupport.gameScreen();
        // Counted after gameScreen, so only requests caused by the share are compared.
        int before = server.requests.size();
        shadowOf(activity).receiveResult(share(activity).intent, Activity.RESULT_OK, null);

        assertEquals("プレゼントBoxから受け取れます", ShadowToast.getTextOfLatestToast());
        // The save request is sent asynchronously, so the test waits for it to appear.
        AppTestSupport.waitFor(() -> server.requests.size() > before && server.last("pzl2048_sec_sns_save") != null);
        GameServer.Request saved = server.last("pzl2048_sec_sns_save");
        assertEquals("success", saved.query.get("faceCallback"));
        assertEquals("facebook", saved.query.get("snsType"));
        assertEquals(activity.getUserId(), saved.query.get("user_id"));
        assertEquals("OFF", saved.query.get("instant"));
    }

    @Test
    public void cancelSendsNothing() throws Exception {
        MainActivity activity = AppTestSupport.gameScreen();
        int before = server.requests.size();
        shadowOf(activity).receiveResult(share(activity).intent, Activity.RESULT_CANCELED, null);
        // Running the looper and then sleeping gives any background request time to reach the
        // server before the test checks that none arrived.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);

        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(before, server.requests.size());
    }
}
