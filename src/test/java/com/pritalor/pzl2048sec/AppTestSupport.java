package com.pritalor.pzl2048sec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebViewClient;

import gameserver.GameServer;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's part in runs and tests: the game server on loopback, media info, launching, waiting. */
final class AppTestSupport {
    /**
     * Shared by every test in the JVM. Access goes through the class lock in server() and
     * withServerStopped().
     */
    private static GameServer server;

    /** The game server stand-in, started once, with the app's host setting pointed at it. */
    static synchronized GameServer server() {
        if (server == null) {
            try {
                // Port 0 is passed here. The actual port is read back from hostUrl() when the
                // server is restarted.
                server = new GameServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Set only on the first start, before MainActivity is launched. Later restarts must
            // therefore reuse the same port.
            System.setProperty("pzl2048sec.hostUrl", server.hostUrl());
        }
        return server;
    }

    /** Runs the body while the game server is down, then serves again on the same port. */
    static synchronized void withServerStopped(Runnable body) throws IOException {
        // The port is read before stopping, so the new server answers at the host URL that is
        // already set.
        int port = URI.create(server().hostUrl()).getPort();
        server.stop();
        try {
            body.run();
        } finally {
            // The restart is in finally, so later tests have a server even if the body throws.
            server = new GameServer(port);
        }
    }

    /** Launches MainActivity as a user does; the device's media info is there for every clip. */
    static ActivityController<MainActivity> launch() {
        server();
        // Every clip reports a 1000 ms duration and no preparation delay, so media players can
        // prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The top screen once the user id from the game server is stored. */
    static MainActivity topScreen() {
        return topScreen(launch());
    }

    static MainActivity topScreen(ActivityController<MainActivity> launched) {
        MainActivity activity = launched.get();
        waitFor(activity::hasUserId);
        return activity;
    }

    /** The game screen after tapping Start, with the remote config applied. */
    static MainActivity gameScreen() {
        return gameScreen(launch());
    }

    static MainActivity gameScreen(ActivityController<MainActivity> launched) {
        MainActivity activity = topScreen(launched);
        activity.findViewById(R.id.tapStartBtn).performClick();
        // userSegment turns non-empty once the remote config is applied, which marks the game
        // screen as ready.
        waitFor(() -> !activity.userSegment.isEmpty());
        return activity;
    }

    static MainActivity.JsBridge page(MainActivity activity) {
        // The page's JS interface is registered under the name "Android".
        return (MainActivity.JsBridge) shadowOf(activity.webView).getJavascriptInterface("Android");
    }

    /** The page follows a link. */
    static boolean link(MainActivity activity, String url) {
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        return client.shouldOverrideUrlLoading(activity.webView, url);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms and idles the main looper each round so that posted work runs.
        // Background threads progress on their own.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so the condition always gets a final
            // look before failing.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
