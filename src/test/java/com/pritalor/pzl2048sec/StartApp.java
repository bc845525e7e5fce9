package com.pritalor.pzl2048sec;

import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app in Robolectric, its host, against the game server stand-in, and prints
 * what each screen shows. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // Prints what each screen shows and asserts nothing.
        MainActivity activity = AppTestSupport.topScreen();
        ImageView icon = activity.findViewById(R.id.imageView);
        Button start = activity.findViewById(R.id.tapStartBtn);
        System.out.println("Top screen: icon " + (icon.getDrawable() != null ? "shown" : "missing")
                + ", button \"" + start.getText() + "\"");
        System.out.println("User id issued by the game server: " + activity.getUserId());

        start.performClick();
        // The segment comes from the game server after the tap, so it is awaited rather than read
        // at once.
        AppTestSupport.waitFor(() -> !activity.userSegment.isEmpty());
        System.out.println("Game screen loads: " + shadowOf(activity.webView).getLastLoadedUrl());
        System.out.println("User segment from the game server: " + activity.userSegment);
    }
}
