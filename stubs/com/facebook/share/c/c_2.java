/*
 * Stand-in for the Facebook SDK's share dialog: starts the share screen for result with the link
 * as its data; the result comes back through the activity to the callback manager.
 */
package com.facebook.share.c;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.j;
import com.facebook.share.Sharer;
import com.facebook.share.b.k;
import com.facebook.y;

public final class c_2 {
    public static final String ACTION_SHARE = "com.facebook.share.SHARE";
    private final Activity activity;

    public c_2(Activity activity) {
        this.activity = activity;
    }

    /** Whether this kind of content can be shared. */
    public static boolean c(Class<?> contentType) {
        return contentType == k.class;
    }

    public void a(j callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(y.SHARE_REQUEST_CODE, callback);
    }

    /** Shows the dialog. */
    public void a(k content) {
        Intent intent = new Intent(ACTION_SHARE, content.contentUrl);
        if (content.hashtag != null) {
            intent.putExtra("hashtag", content.hashtag.hashtag);
        }
        activity.startActivityForResult(intent, y.SHARE_REQUEST_CODE);
    }
}
