package com.pritalor.pzl2048sec;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;

/** Asks the game server for a new user id and stores the answer. */
class SaveUserIdTask extends NetworkTask {

    final MainActivity activity;

    SaveUserIdTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... voids) {
        FormBody keyBody = new FormBody.Builder()
                .add("test_key1", "aaa")
                .build();
        Request keyRequest = new Request.Builder()
                .url(MainActivity.saveUserIdUrl)
                .post(keyBody)
                .build();
        try {
            // Blocks this background thread until the whole body is read. A new client is built
            // for each call.
            return new OkHttpClient().newCall(keyRequest).execute().body().string();
        } catch (IOException e) {
            // No id is stored; Start shows the error layout.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // An empty answer counts as no id, the same as a failure.
        if (result != null && !result.isEmpty()) {
            activity.saveUserIdValue(result);
        }
    }
}
