package com.pritalor.pzl2048sec;

import com.pritalor.pzl2048sec.billing.BillingHelper;
import com.pritalor.pzl2048sec.billing.Purchase;
import com.pritalor.pzl2048sec.billing.PurchaseResult;

class PurchaseResultHandler implements BillingHelper.PurchaseFinishedListener {

    final MainActivity activity;                // Main Activity

    PurchaseResultHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onPurchaseFinished(PurchaseResult result, Purchase purchase) {
        // 記録用文字列のクリア
        activity.resultRecord = "";
        // The record strings are cleared before the billingHelper check, so they are emptied even
        // when the handler exits early.
        activity.purchaseRecord = "";


        // Billing Helperが無かったら、処理を飛ばす
        if (activity.billingHelper == null) return;

        ////// 購入に失敗した場合処理
        if (result.isFailure()) {

            // 記録用文字列に保存:
            activity.resultRecord = result.toString();
            // On failure, resultRecord holds the result text and purchaseRecord holds null.
            // These become errCode and resultStr of the report.
            activity.purchaseRecord = null;

            // エラーコード
            String errCode = activity.resultRecord;
            String resultStr = activity.purchaseRecord;
            String itemId = "";
            String orderId = "";
            String payload = "";
            // Any exception from reporting is caught, so this callback does not throw on the
            // failure path.
            try {
                activity.reportPurchaseError(errCode, resultStr, String.valueOf(result.getResponse()), payload, itemId, orderId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // ここで処理を飛ばす
            return;
        }

        // 記録用文字列に保存:
        activity.resultRecord = result.toString();
        // Both record strings are set before verification. PurchaseVerifyTask reads these fields as
        // result_str and purchase_str.
        activity.purchaseRecord = purchase.toString();

        ////// 購入は成功したが、購入の確認に失敗した場合処理
        if (!activity.verifyDeveloperPayload(purchase)) {

            // 記録用文字列に保存:
            activity.purchaseRecord = purchase.getSku() + " " + purchase.getDeveloperPayload();

            // エラーコード
            String errCode = activity.resultRecord + "_479_!verifyDeveloperPayload(purchase)";
            // errCode above carries a fixed suffix that marks a failed payload check.
            String resultStr = activity.purchaseRecord;
            String itemId = purchase.getDeveloperPayload();
            String orderId = purchase.getOrderId();
            String payload = purchase.getSku();
            activity.reportPurchaseError(errCode, resultStr, String.valueOf(result.getResponse()), itemId, payload, orderId);

            // ここで処理を飛ばす
            return;
        }

        // Reached only when the purchase succeeded and its developer payload passed verification.
        activity.verifyPurchase(purchase);
    }
}
