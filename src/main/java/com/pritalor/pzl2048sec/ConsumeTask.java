package com.pritalor.pzl2048sec;

import android.os.Build;

import c.E;
import c.H;
import c.K;
import c.x;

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

        // Uses the same endpoint as purchase verification, told apart by callBackMethod
        // "onConsumeFinished".
        x keyBody = new x.a_2()
                .a("test_key1", "aaa")
                .a("result_str", resultStr)
                .a("purchase_str", purchaseStr)
                .a("callBackMethod", "onConsumeFinished")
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
        try {
            K response = client.a(keyRequest).execute();
            // The body is read and discarded, and its content does not affect the page update.
            response.h().l();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Always returns "", so onPostExecute updates the page even after a network failure.
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        // 購入数の反映
        // BuyAfterHintNumReplace() が呼び出される
        if (Build.VERSION.SDK_INT >= 19) {
            // evaluateJavascript exists from API 19. Older versions fall back to a javascript:
            // URL.
            activity.webView.evaluateJavascript("BuyAfterHintNumReplace()", null);
        } else {
            activity.webView.loadUrl("javascript: BuyAfterHintNumReplace()");
        }
    }
}
