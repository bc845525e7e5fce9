/*
 * Reports a completed consume to the andr_kessai endpoint for the user segment, then tells the web
 * page to refresh purchase counts. doInBackground posts the result text, the purchase text, the
 * user id and the purchase signature, with callBackMethod set to onConsumeFinished. It reads and
 * discards the response body and returns an empty string whether or not the request worked.
 * onPostExecute then runs BuyAfterHintNumReplace in the WebView.
 */
package com.pritalor.pzl2048sec;

import android.os.Build;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.pritalor.pzl2048sec.billing.Purchase;

import java.io.IOException;

class ConsumeTask extends NetworkTask
{
    final MainActivity activity;                // MainActivity
    final String resultStr;
    final String purchaseStr;
    final Purchase purchase;

    ConsumeTask(MainActivity mainActivity, String resultStr, String purchaseStr, Purchase purchase) {
        super();
        this.activity = mainActivity;
        this.resultStr = resultStr;
        this.purchaseStr = purchaseStr;
        this.purchase = purchase;
    }

    @Override
    protected String doInBackground(Void... voids) {

        // コンシューム完了メッセージ
        String apiMethod = activity.userSegment + "andr_kessai";

        FormBody keyBody = new FormBody.Builder()
                .add("test_key1", "aaa")
                .add("result_str", resultStr)
                .add("purchase_str", purchaseStr)
                .add("callBackMethod", "onConsumeFinished")
                .add("user_id", activity.getUserId())
                .add("signature", purchase.getSignature())
                .build();

        // リクエストオブジェクトを生成
        Request keyRequest = new Request.Builder()
                .url(MainActivity.apiBaseUrl + apiMethod)
                .post(keyBody)
                .build();

        // リクエスト実行とレスポンス解析
        OkHttpClient client = new OkHttpClient();
        // An IOException is only printed, so the page refresh in onPostExecute still happens after
        // a failed report.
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
        // 購入数の反映
        // BuyAfterHintNumReplace() が呼び出される
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the script runs through evaluateJavascript with no result callback;
            // older versions load it as a javascript: URL instead.
            activity.webView.evaluateJavascript("BuyAfterHintNumReplace()", null);
        } else {
            activity.webView.loadUrl("javascript: BuyAfterHintNumReplace()");
        }
    }
}
