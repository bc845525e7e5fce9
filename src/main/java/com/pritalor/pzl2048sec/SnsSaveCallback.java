/*
 * OkHttp callback for the asynchronous share-save request: any response body is read and thrown
 * away whatever its status, and a failure only prints the exception.
 */
package com.pritalor.pzl2048sec;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class SnsSaveCallback implements Callback {
    final SnsSaveTask task;

    SnsSaveCallback(SnsSaveTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // ふんわりした正常終了時処理
        response.body().string();
    }

    @Override
    public void onFailure(Call call, IOException e){
        // ふんわりした失敗時処理
        e.printStackTrace();
    }
}
