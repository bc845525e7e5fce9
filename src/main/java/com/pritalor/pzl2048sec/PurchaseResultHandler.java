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
        activity.shareSubtitle = "";
        // The share strings are cleared before the billingHelper check, so they are emptied even
        // when the handler exits early.
        activity.shareDescription = "";


        // Billing Helperが無かったら、処理を飛ばす
        if ((activity).billingHelper == null) return;

        ////// 購入に失敗した場合処理
        if (result.isFailure()) {

            // 記録用文字列に保存:
            activity.shareSubtitle = result.toString();
            // On failure, shareSubtitle holds the result text and shareDescription holds null.
            // These become errCode and resultStr of the report.
            activity.shareDescription = null;

            // エラーコード
            String errCode = activity.shareSubtitle;
            String resultStr = activity.shareDescription;
            String itemId = "";
            String orderId = "";
            String payload = "";
            // Any exception from reporting is caught, so this callback does not throw on the
            // failure path.
            try {
                activity.fetchShopItem(errCode, resultStr, String.valueOf(result.getResponse()), payload, itemId, orderId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // ここで処理を飛ばす
            return;
        }

        // 記録用文字列に保存:
        activity.shareSubtitle = result.toString();
        // Both share strings are set before verification. PurchaseVerifyTask reads these fields as
        // result_str and purchase_str.
        activity.shareDescription = purchase.toString();

        ////// 購入は成功したが、購入の確認に失敗した場合処理
        if (!activity.matchesServerResponse(purchase)) {

            // 記録用文字列に保存:
            activity.shareDescription = purchase.getSku() + " " + purchase.getDeveloperPayload();

            // エラーコード
            String errCode = activity.shareSubtitle + "_479_!verifyDeveloperPayload(purchase)";
            // errCode above carries a fixed suffix that marks a failed payload check.
            String resultStr = activity.shareDescription;
            String itemId = purchase.getDeveloperPayload();
            String orderId = purchase.getOrderId();
            String payload = purchase.getSku();
            activity.fetchShopItem(errCode, resultStr, String.valueOf(result.getResponse()), itemId, payload, orderId);

            // ここで処理を飛ばす
            return;
        }

        // Reached only when the purchase succeeded and its developer payload passed verification.
        activity.fetchWithCallback(purchase);
    }
}
