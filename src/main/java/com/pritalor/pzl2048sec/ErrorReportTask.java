/*
 * Sends a purchase error report as a form POST to the andr_kessai_err endpoint for the user
 * segment. The form carries the error code, result text, item id, order id, payload and user id.
 * The response is neither read nor checked. An IOException is printed and swallowed, and
 * doInBackground returns null in every case, so the caller learns nothing about delivery.
 */
package com.pritalor.pzl2048sec;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;

class ErrorReportTask extends NetworkTask
{
    final MainActivity activity;                // MainActivity
    final String errCode;
    final String resultStr;
    final String itemId;
    final String orderId;
    final String payload;

    ErrorReportTask(MainActivity mainActivity, String errCode, String resultStr, String itemId, String orderId, String payload) {
        super();
        this.activity = mainActivity;
        this.errCode = errCode;                     // code
        this.resultStr = resultStr;                 // result
        this.itemId = itemId;
        this.orderId = orderId;
        this.payload = payload;
    }

    @Override
    protected String doInBackground(Void... voids) {

        try {
            // 決済エラーの報告
            String apiMethod = activity.userSegment + "andr_kessai_err";

            // Every field comes from a constructor argument except user_id, which is read from the
            // activity at the time of the request.
            FormBody keyBody = new FormBody.Builder()
                    .add("ErrCode", errCode)
                    .add("result_str", resultStr)
                    .add("item_id", itemId)
                    .add("orderId", orderId)
                    .add("payload", payload)
                    .add("user_id", activity.getUserId())
                    .add("test_key1", "aaa")
                    .build();

            // リクエストオブジェクトを生成
            Request keyRequest = new Request.Builder()
                    .url(MainActivity.apiBaseUrl + apiMethod)
                    .post(keyBody)
                    .build();

            // リクエスト実行
            OkHttpClient client = new OkHttpClient();
            // Only whether execute throws affects control flow here; the response status and body
            // are ignored.
            client.newCall(keyRequest).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
