package com.pritalor.pzl2048sec;

import c.E;
import c.H;
import c.K;
import c.x;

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

            // result_str and purchase_str come from the activity's share strings, so those must be
            // set before this task runs.
            x keyBody = new x.a_2()
                    .a("test_key1", "aaa")
                    .a("result_str", activity.shareSubtitle)
                    .a("purchase_str", activity.shareDescription)
                    .a("callBackMethod", "onIabPurchaseFinished")
                    .a("user_id", activity.getUserId())
                    .a("signature", purchase.getSignature())
                    .a();

            // リクエストオブジェクトを生成
            H keyRequest = new H.a_2()
                    .b(MainActivity.apiBaseUrl + apiMethod)
                    .a(keyBody)
                    .a();

            // リクエスト実行とレスポンス解析
            E client = new E();
            K response = client.a(keyRequest).execute();
            // Only a body of exactly "1" counts as success. Any other body gives "0".
            result = Objects.equals(response.h().l(), "1") ? "1" : "0";
        } catch (IOException e) {
            e.printStackTrace();
            // null marks a network failure, distinct from "0". Neither value leads to a consume.
            result = null;
        }

        return result;
    }

    /**
     * Consumes only when the server answered "1" and the developer payload equals lastMessage.
     * Otherwise the purchase stays unconsumed.
     */
    @Override
    protected void onPostExecute(String result) {
        // 正常終了の場合
        if (result != null && Objects.equals(result, "1")) {
            // 販売中のペイロードとあったときのみ処理実行
            if (purchase.getDeveloperPayload().equals(activity.lastMessage)) {
                // コンシューム実行
                activity.billingHelper.consumeAsync(
                        purchase, activity.consumeFinishedListener);
            }
        }
    }
}
