package com.pritalor.pzl2048sec;

import c.E;
import c.H;
import c.x;

import java.io.IOException;

class ErrorReportTask extends NetworkTask
{
    final MainActivity activity;                // MainActivity
    final String errCode;
    final String resultStr;
    final String itemId;
    final String orderId;
    final String payload;

    /**
     * The order is errCode, resultStr, itemId, orderId, payload, and callers must match it.
     */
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

            x keyBody = new x.a_2()
                    .a("ErrCode", errCode)
                    .a("result_str", resultStr)
                    .a("item_id", itemId)
                    .a("orderId", orderId)
                    .a("payload", payload)
                    .a("user_id", activity.getUserId())
                    .a("test_key1", "aaa")
                    .a();

            // リクエストオブジェクトを生成
            H keyRequest = new H.a_2()
                    .b(MainActivity.apiBaseUrl + apiMethod)
                    .a(keyBody)
                    .a();

            // リクエスト実行
            E client = new E();
            // Runs synchronously on the background thread. The response is neither read nor
            // checked.
            client.a(keyRequest).execute();
        } catch (IOException e) {
            // A network failure is only printed, with no retry, and the task still returns null.
            e.printStackTrace();
        }

        return null;
    }
}
