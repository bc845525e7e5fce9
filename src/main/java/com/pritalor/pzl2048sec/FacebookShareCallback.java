/*
 * Reacts to the outcome of a Facebook share. On success it starts an SnsSaveTask to record the
 * share on the server and shows a long toast telling the user the reward can be collected from the
 * present box. Errors and cancellations do nothing.
 */
package com.pritalor.pzl2048sec;

import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

class FacebookShareCallback implements FacebookCallback<Sharer.Result> {
    final MainActivity activity;

    FacebookShareCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        // Web側に成功時リクエストを送ってしまう
        SnsSaveTask task = new SnsSaveTask(this);
        task.execute();
        Toast.makeText(activity.getApplicationContext(), "プレゼントBoxから受け取れます", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(FacebookException error) {
    }

    @Override
    public void onCancel() {
    }
}
