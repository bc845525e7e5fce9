/*
 * Asks the server to confirm a successful purchase and decides from its answer whether to consume
 * it. doInBackground posts the activity's result and purchase record strings, the user id and the
 * purchase signature to the andr_kessai endpoint, with callBackMethod set to
 * onIabPurchaseFinished. It turns the reply into one of three values: "1" for a body that is
 * exactly "1", "0" for any other body, and null when the request throws an IOException.
 * onPostExecute acts on that value.
 */
package com.pritalor.pzl2048sec;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.pritalor.pzl2048sec.billing.Purchase;

import java.io.IOException;
import java.util.Objects;

class PurchaseVerifyTask extends NetworkTask
{
    final MainActivity activity;                // MainActivity
    final Purchase purchase;                    // 購入情報

    PurchaseVerifyTask(MainActivity mainActivity, Purchase purchase) {
        super();
        this.activity = mainActivity;
        this.purchase = purchase;
    }

    @Override
    protected String doInBackground(Void... voids) {

        // 正常終了したかのフラグ
        String result = "1";

        try {
            // 購入が成功したら、コンシューム通知
            String apiMethod = activity.userSegment + "andr_kessai";

            // result_str and purchase_str come from the activity's record strings, so those must be
            // set before this task runs.
            FormBody keyBody = new FormBody.Builder()
                    .add("test_key1", "aaa")
                    .add("result_str", activity.resultRecord)
                    .add("purchase_str", activity.purchaseRecord)
                    .add("callBackMethod", "onIabPurchaseFinished")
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
            Response response = client.newCall(keyRequest).execute();
            // The comparison is exact, so a body such as "1\n" or " 1" counts as a rejection and
            // gives "0".
            result = Objects.equals(response.body().string(), "1") ? "1" : "0";
        } catch (IOException e) {
            e.printStackTrace();
            // Null marks a network failure, which is kept apart from a server rejection, although
            // onPostExecute treats both alike.
            result = null;
        }

        return result;
    }

    /**
     * Consumes only when the server answered "1" and the developer payload equals purchaseSku.
     * Otherwise the purchase stays unconsumed.
     */
    @Override
    protected void onPostExecute(String result) {
        // 正常終了の場合
        if (result != null && Objects.equals(result, "1")) {
            // 販売中のペイロードとあったときのみ処理実行
            if (purchase.getDeveloperPayload().equals(activity.purchaseSku)) {
                // コンシューム実行
                activity.billingHelper.consumeAsync(
                        purchase, activity.consumeFinishedListener);
            }
        }
    }
}
