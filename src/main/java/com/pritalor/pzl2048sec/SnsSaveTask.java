package com.pritalor.pzl2048sec;

import okhttp3.OkHttpClient;
import okhttp3.Request;

class SnsSaveTask extends NetworkTask {

    final FacebookShareCallback shareCallback;

    SnsSaveTask(FacebookShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * queryParams is concatenated raw between the two fixed parameters, so it must already carry its
     * own separators and encoding.
     */
    @Override
    protected String doInBackground(Void... voids) {
        // リクエストオブジェクトを生成
        Request keyRequest = new Request.Builder()
                .url(MainActivity.apiBaseUrl +
                        this.shareCallback.activity.userSegment +
                        "sns_save?faceCallback=success" +
                        this.shareCallback.activity.queryParams +
                        "&snsType=facebook")
                .build();

        // リクエストを非同期で実行
        OkHttpClient client = new OkHttpClient();
        // The call is enqueued and the method returns at once. "End" comes back before the request
        // completes.
        client.newCall(keyRequest).enqueue(new SnsSaveCallback(this));
        return "End";
    }
}
