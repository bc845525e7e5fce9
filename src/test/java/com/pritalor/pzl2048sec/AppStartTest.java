/*
 * Runs MainActivity under Robolectric from launch to the game screen. A first launch asks the game
 * server for a user id and stores it in a form that does not show the plain id. The activity's
 * index action is started while the activity is started. Tapping Start loads the question page
 * built from the stored id, and without an id it shows an error layout instead. AppTestSupport
 * launches the activity and runs the main looper until the asynchronous server calls have
 * finished.
 */
package com.pritalor.pzl2048sec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The top screen, the user id from the game server, and the game screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void topScreenShowsIconAndStartButton() {
        // launch takes the activity through setup, so its views are already inflated.
        MainActivity activity = AppTestSupport.launch().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.imageView)).getDrawable());
        assertEquals("Start", ((Button) activity.findViewById(R.id.tapStartBtn)).getText().toString());
    }

    @Test
    public void firstLaunchStoresIssuedUserIdEncryptedAndIndexesWhileStarted() {
        ActivityController<MainActivity> controller = AppTestSupport.launch();
        MainActivity activity = controller.get();
        // The index action is in the started list as soon as setup returns, and stop removes it
        // again.
        assertTrue(com.google.firebase.appindexing.FirebaseUserActions.getInstance().started.contains(activity.buildIndexAction()));
        // The user id arrives asynchronously from the game server, so the test runs the looper
        // until it is present.
        AppTestSupport.waitFor(activity::hasUserId);

        assertNotNull(AppTestSupport.server().last("pzl2048_sec_save_user_id"));
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).getString("", "");
        // The preference holds the id in encrypted form, so the plain id must not appear in it.
        assertFalse(stored.contains(activity.getUserId()));

        controller.stop();
        assertFalse(com.google.firebase.appindexing.FirebaseUserActions.getInstance().started.contains(activity.buildIndexAction()));
    }

    @Test
    public void startLoadsQuestionPageWithStoredUserIdAndSetsUpThePage() {
        MainActivity activity = AppTestSupport.gameScreen();

        // The URL joins apiBaseUrl, category 2, the language, the device and version values that
        // Robolectric reports, the package name, the stored user id, build and android flags and
        // instant=OFF.
        assertEquals(MainActivity.apiBaseUrl + "pzl2048_sec_get_question_web?paramCateId=2&lang=US"
                        + "&device=robolectric&version=1.0&apliId=com.pritalor.pzl2048sec&user_id="
                        + activity.getUserId() + "&build=1&android=1&instant=OFF",
                shadowOf(activity.webView).getLastLoadedUrl());
        // The page has a JS interface registered under "Android", and a rewarded ad is already
        // loaded.
        assertNotNull(AppTestSupport.page(activity));
        assertTrue(activity.rewardedAd.isLoaded());
        assertEquals("pzl2048_sec_", activity.userSegment);
    }

    @Test
    public void oneShotStartOpensGameScreenBeforeAnyAdIsSetUp() {
        MainActivity activity = AppTestSupport.topScreen();
        Button start = (Button) activity.findViewById(R.id.tapStartBtn);
        // The click goes through OneShotClickListener directly rather than performClick, and it
        // must still create the WebView and load the question URL.
        new OneShotClickListener(activity, start).onClick(start);

        AppTestSupport.waitFor(() -> activity.webView != null);
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().startsWith(MainActivity.getQuestionUrl));
    }

    @Test
    public void withoutUserIdStartShowsErrorLayout() throws Exception {
        AppTestSupport.withServerStopped(() -> {
            MainActivity activity = AppTestSupport.launch().get();
            // With the server down no user id was ever stored, so Start cannot open the game
            // screen.
            activity.findViewById(R.id.tapStartBtn).performClick();

            assertNull(activity.findViewById(R.id.webView));
            // The message is the content view's first child, and it must be the Japanese network
            // error text.
            TextView message = (TextView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("通信エラーが発生しました", message.getText().toString());
        });
    }

    @Test
    public void storedValueThatDoesNotDecryptReadsAsNoUserId() {
        AppTestSupport.server(); // the host setting, before MainActivity's class loads
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        MainActivity.saveUserId(context, "someone", prefs);
        // A value written by saveUserId reads back as the same id.
        assertEquals("someone", MainActivity.readUserId(context, prefs));

        // A Base64 value that saveUserId did not produce must make readUserId return null rather
        // than throw.
        prefs.edit().putString("", Base64.encodeToString(new byte[40], Base64.DEFAULT)).commit();
        assertNull(MainActivity.readUserId(context, prefs));
    }
}
