package com.pritalor.pzl2048sec;

import com.pritalor.pzl2048sec.billing.BillingHelper;
import com.pritalor.pzl2048sec.billing.Purchase;
import com.pritalor.pzl2048sec.billing.PurchaseResult;

// Consumeのレスポンスハンドラー。
class ConsumeResultHandler implements BillingHelper.ConsumeFinishedListener {
    final MainActivity activity;                // Main Activity

    ConsumeResultHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, PurchaseResult result) {
        // Billing Helperが無かったら、処理を飛ばす
        if (this.activity.billingHelper == null) return;

        // 成功した場合処理
        if (result.isSuccess()) {

            /////////////////////
            // 記録用文字列 初期化
            activity.resultRecord = "";
            activity.purchaseRecord = "";

            // This runs only when the consume succeeded, and a failed consume does nothing here.
            // Both branches call reportConsume; when purchase is null, purchaseRecord and
            // the purchase argument are null.
            if (purchase != null) {
                // 記録用文字列に保存:
                activity.resultRecord = result.toString();
                activity.purchaseRecord = purchase.toString();

                activity.reportConsume(activity.resultRecord, activity.purchaseRecord, purchase);
            } else {
                // 記録用文字列に保存:
                activity.resultRecord = result.toString();
                activity.purchaseRecord = null;
                activity.reportConsume(activity.resultRecord, activity.purchaseRecord, purchase);
            }
        }
    }
}
