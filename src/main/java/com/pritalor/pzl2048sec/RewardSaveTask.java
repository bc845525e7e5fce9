package com.pritalor.pzl2048sec;

import c.E;
import c.H;
import c.K;
import c.x;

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

        // The request carries only the user id and the fixed platform "android", with no reward
        // amount.
        x keyBody = new x.a_2()
                .a("test_key1", "aaa")
                .a("plat", "android")
                .a("user_id", activity.getUserId())
                .a();

        // リクエストオブジェクトを生成
        H keyRequest = new H.a_2()
                .b(MainActivity.apiBaseUrl + apiMethod)
                .a(keyBody)
                .a();

        // リクエスト実行とレスポンス解析
        E client = new E();
        try {
            K response = client.a(keyRequest).execute();
            // The body is read and discarded. A failure is only printed, the task still returns
            // "", and nothing is retried.
            response.h().l();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Nothing is updated after the request.
     */
    @Override
    protected void onPostExecute(String result) {
    }
}
