/*
 * Records an earned reward on the server by posting the platform "android" and the user id to the
 * reward_save endpoint of the user segment. The response body is read and discarded, and a network
 * failure is only printed. The task returns an empty string either way, and its post-execute step
 * does nothing, so the caller gets no sign of success or failure.
 */
package com.pritalor.pzl2048sec;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

class RewardSaveTask extends NetworkTask
{
    final MainActivity activity;                // MainActivity

    RewardSaveTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    protected String doInBackground(Void... voids) {
        // 報酬の保存
        String apiMethod = activity.userSegment + "reward_save";

        FormBody keyBody = new FormBody.Builder()
                .add("test_key1", "aaa")
                .add("plat", "android")
                .add("user_id", activity.getUserId())
                .build();

        // リクエストオブジェクトを生成
        Request keyRequest = new Request.Builder()
                .url(MainActivity.apiBaseUrl + apiMethod)
                .post(keyBody)
                .build();

        // リクエスト実行とレスポンス解析
        OkHttpClient client = new OkHttpClient();
        try {
            Response response = client.newCall(keyRequest).execute();
            response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    protected void onPostExecute(String result) {
    }
}
