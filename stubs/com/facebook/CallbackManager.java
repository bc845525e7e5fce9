/*
 * Stand-in for the Facebook SDK's callback manager: hands a screen's result to the callback
 * registered for its request code. RESULT_OK is a success, a result carrying an "error" extra is
 * an error, anything else a cancel.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.Sharer;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Registers the callback of a request code; used by the share dialog. */
    void register(int requestCode, FacebookCallback<Sharer.Result> callback);

    final class Factory {
        public static CallbackManager create() {
            final Map<Integer, FacebookCallback<Sharer.Result>> callbacks = new HashMap<>();
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    FacebookCallback<Sharer.Result> callback = callbacks.get(requestCode);
                    if (callback == null) {
                        return false;
                    }
                    String error = data == null ? null : data.getStringExtra("error");
                    if (error != null) {
                        callback.onError(new FacebookException(error));
                    } else if (resultCode == Activity.RESULT_OK) {
                        callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra("postId")));
                    } else {
                        callback.onCancel();
                    }
                    return true;
                }

                @Override
                public void register(int requestCode, FacebookCallback<Sharer.Result> callback) {
                    callbacks.put(requestCode, callback);
                }
            };
        }
    }
}
