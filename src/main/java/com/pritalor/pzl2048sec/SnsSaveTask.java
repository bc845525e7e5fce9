package com.pritalor.pzl2048sec;

import c.E;
import c.H;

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
        H keyRequest = new H.a_2()
                .b(MainActivity.apiBaseUrl +
                        this.shareCallback.activity.userSegment +
                        "sns_save?faceCallback=success" +
                        this.shareCallback.activity.queryParams +
                        "&snsType=facebook")
                .a();

        // リクエストを非同期で実行
        E client = new E();
        // The call is enqueued and the method returns at once. "End" comes back before the request
        // completes.
        client.a(keyRequest).a(new SnsSaveCallback(this));
        return "End";
    }
}
