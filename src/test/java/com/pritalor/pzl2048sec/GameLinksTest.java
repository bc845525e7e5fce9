/*
 * Tests how the game screen's WebViewClient handles the page's links. Custom schemes and URL
 * patterns switch the BGM and sound effects, open the shop, start a share chooser, open store
 * pages and show interstitial ads. It also covers the error screen opened on a load failure and
 * the handling of the Back key. AppTestSupport.link calls shouldOverrideUrlLoading directly and
 * returns its result, and the players sit in private fields that the helpers read by reflection,
 * with null meaning released.
 */
package com.pritalor.pzl2048sec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The page's links on a running game screen, its errors and the keys. */
@RunWith(RobolectricTestRunner.class)
public class GameLinksTest {

    /**
     * MainActivity exposes no accessor for its players, so the private field is read by
     * reflection.
     */
    private static MediaPlayer player(MainActivity activity, String field) throws Exception {
        java.lang.reflect.Field f = MainActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        return (MediaPlayer) f.get(activity);
    }

    /**
     * Asserts that the player has started and returns the raw resource it plays.
     */
    private static int playing(MainActivity activity, String field) throws Exception {
        ShadowMediaPlayer shadow = shadowOf(player(activity, field));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadow.getState());
        return shadow.getSourceResId();
    }

    @Test
    public void soundLinksPlayBgmAndSeAndKeepTheChoice() throws Exception {
        MainActivity activity = AppTestSupport.gameScreen();
        // The BGM choice shares the blank preference key with the user id (hidden strings).
        playing(activity, "bgmPlayer");

        // The client handles this link itself and returns true: BGM choice 3 plays renka and the
        // choice is kept in preferences.
        assertTrue(AppTestSupport.link(activity, "nativesettingbgm3://"));
        assertEquals(R.raw.renka, playing(activity, "bgmPlayer"));
        assertEquals("renka", RuntimeEnvironment.getApplication()
                .getSharedPreferences("", Context.MODE_PRIVATE).getString("", null));

        // The end-of-puzzle link releases the BGM player, leaving the field null, and plays aura1
        // as a sound effect.
        AppTestSupport.link(activity, "nativesoundpzlend://");
        assertNull(player(activity, "bgmPlayer"));
        assertEquals(R.raw.aura1, playing(activity, "sePlayer"));

        // A play=1 page restarts the stored choice, renka.
        AppTestSupport.link(activity, "https://game.example/play=1");
        assertEquals(R.raw.renka, playing(activity, "bgmPlayer"));

        AppTestSupport.link(activity, "https://game.example/next");
        // A next link plays krg_flame as a sound effect.
        assertEquals(R.raw.krg_flame, playing(activity, "sePlayer"));

        AppTestSupport.link(activity, "nativesoundpzlretry://");
        // Retry starts the stored BGM again.
        assertEquals(R.raw.renka, playing(activity, "bgmPlayer"));
    }

    @Test
    public void pauseStopsBgmResumeRestartsItDestroyReleases() throws Exception {
        ActivityController<MainActivity> controller = AppTestSupport.launch();
        MainActivity activity = AppTestSupport.gameScreen(controller);
        // BGM choice 4 plays rugen.
        AppTestSupport.link(activity, "nativesettingbgm4://");
        MediaPlayer first = player(activity, "bgmPlayer");

        controller.pause();
        // Pause stops the same player object that was playing.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(first).getState());
        controller.resume();
        // Resume plays rugen again, read from the field, which may hold a new player.
        assertEquals(R.raw.rugen, playing(activity, "bgmPlayer"));

        // Destroy releases both players and clears their fields.
        controller.pause().stop().destroy();
        assertNull(player(activity, "bgmPlayer"));
        assertNull(player(activity, "sePlayer"));
    }

    @Test
    public void shopStopsBgmAndLoadsCoinPage() throws Exception {
        MainActivity activity = AppTestSupport.gameScreen();
        // The link returns false, yet the client has stopped the BGM and loaded the coin page
        // itself.
        assertFalse(AppTestSupport.link(activity, "native:shop"));
        assertNull(player(activity, "bgmPlayer"));
        assertEquals(MainActivity.apiBaseUrl + "pzl2048_sec_m5_cmd3_coin?android=1&instant=OFF",
                shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void shareStartsTextChooser() {
        MainActivity activity = AppTestSupport.gameScreen();
        assertTrue(AppTestSupport.link(activity, "https://game.example/share"));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a plain-text send whose subject starts "Let's play ".
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Let's play ", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.hasExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void storeLinksOpenMarket() {
        MainActivity activity = AppTestSupport.gameScreen();
        // Each row pairs a link with the market URI it must open: a generic apps link goes to the
        // developer page, a play.google.com link to this app's details, and attiGame to a details
        // URI with an empty id.
        String[][] links = {
                {"https://foo.bar/apps", "market://developer?id="},
                {"https://play.google.com/apps", "market://details?id=com.pritalor.pzl2048sec"},
                {"https://game.example/attiGame", "market://details?id="}};
        for (String[] link : links) {
            assertTrue(AppTestSupport.link(activity, link[0]));
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link[1], view.getDataString());
        }
    }

    @Test
    public void storeLinkFallsBackToWebWithoutStore() {
        MainActivity activity = AppTestSupport.gameScreen();
        String web = "https://play.google.com/store/apps/details?id=com.pritalor.pzl2048sec";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL has a handler, and checkActivities(true) makes starting an intent with
        // no handler fail, so the market URI fails and the client falls back to the web page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        AppTestSupport.link(activity, "https://play.google.com/apps");
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void interstitialShownWhenLoadedElseLoadedAndReloadedAfterClose() throws Exception {
        MainActivity activity = AppTestSupport.gameScreen();
        com.google.android.gms.ads.InterstitialAd ad = activity.interstitialAd;
        assertTrue(ad.isLoaded());

        // The ad is loaded, so this link shows it once and it is no longer loaded.
        AppTestSupport.link(activity, "https://game.example/iterPopAd");
        assertEquals(1, ad.shows);
        assertFalse(ad.isLoaded());

        // The bridge call runs on another thread, as WebView bridge calls do; with nothing loaded
        // it only loads the ad, so shows stays 1.
        FutureTask<Void> bridgeCall = new FutureTask<>(AppTestSupport.page(activity)::admobShowInterstialAd, null);
        new Thread(bridgeCall).start(); // the page's calls come on the WebView's bridge thread
        bridgeCall.get();
        AppTestSupport.waitFor(ad::isLoaded);
        assertEquals(1, ad.shows);

        AppTestSupport.page(activity).showInterstialAdForJs();
        AppTestSupport.waitFor(() -> ad.shows == 2);
        // Closing the ad loads it again, so it is ready right away.
        ad.close();
        assertTrue(ad.isLoaded());

        AppTestSupport.link(activity, "https://game.example/iterPopNendAd");
        // The iterPopNendAd link shows the same interstitial, the third show.
        assertEquals(3, ad.shows);
    }

    /**
     * Builds the error screen under the given default locale and restores the old locale in
     * finally, so later tests keep it. Back is not consumed there, yet the screen does not finish.
     */
    private static String errorScreen(Locale locale) {
        Locale before = Locale.getDefault();
        Locale.setDefault(locale);
        try {
            TusinErrActivity error = Robolectric.buildActivity(TusinErrActivity.class).setup().get();
            assertFalse(error.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertFalse(error.isFinishing());
            return ((TextView) ((ViewGroup) error.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void loadErrorOpensErrorScreenByLocaleAndKeysAreHandled() {
        MainActivity activity = AppTestSupport.gameScreen();
        // Error code -2 is WebViewClient.ERROR_HOST_LOOKUP, and any such load error starts
        // TusinErrActivity.
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, -2, "offline", "http://x/");
        assertEquals(TusinErrActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertEquals("通信エラーが発生しました", errorScreen(Locale.JAPAN));
        assertEquals("A network error occurred.", errorScreen(Locale.US));

        // On the game screen Back is consumed and the activity stays open; the options menu is
        // still created.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
    }
}
