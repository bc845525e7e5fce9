/*
 * Stand-in for the Facebook SDK's share dialog: starts the share screen for result with the link
 * as its data; the result comes back through the activity to the callback manager.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    public static final String ACTION_SHARE = "com.facebook.share.SHARE";
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** Whether this kind of content can be shared. */
    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(FacebookSdk.SHARE_REQUEST_CODE, callback);
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent(ACTION_SHARE, content.contentUrl);
        if (content.hashtag != null) {
            intent.putExtra("hashtag", content.hashtag.hashtag);
        }
        activity.startActivityForResult(intent, FacebookSdk.SHARE_REQUEST_CODE);
    }
}
