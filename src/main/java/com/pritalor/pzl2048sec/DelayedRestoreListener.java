package com.pritalor.pzl2048sec;

import android.util.Log;

import com.pritalor.pzl2048sec.billing.BillingHelper;
import com.pritalor.pzl2048sec.billing.Inventory;
import com.pritalor.pzl2048sec.billing.Purchase;
import com.pritalor.pzl2048sec.billing.PurchaseResult;

/**
 * Consumes owned items first and then always starts a purchase of purchaseSku. This happens even
 * when nothing was owned, as long as the helper exists and the query succeeded.
 */
class DelayedRestoreListener implements BillingHelper.InventoryListener {

    final MainActivity activity;

    DelayedRestoreListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInventoryReceived(PurchaseResult result, Inventory inventory) {
        // Billing Helperが無かったら、処理を飛ばす
        if (activity.billingHelper == null) return;

        // 復元に失敗したら、処理を飛ばす
        if (result.isFailure()) return;

        // Counts the consume requests started, used only to decide whether to pause.
        int purchaseCount = 0;

        // 購入済みのアイテムを消費する
        {
            Purchase purchase = inventory.getPurchase("com.pritalor.pzl2048sec.item101a");
            if (purchase != null) {
                activity.billingHelper.consumeAsync(
                        purchase, activity.consumeFinishedListener);
                ++purchaseCount;
            }
        }
        {
            Purchase purchase = inventory.getPurchase("com.pritalor.pzl2048sec.andr_item102");
            if (purchase != null) {
                activity.billingHelper.consumeAsync(
                        purchase, activity.consumeFinishedListener);
                ++purchaseCount;
            }
        }
        {
            Purchase purchase = inventory.getPurchase("com.pritalor.pzl2048sec.andr_item103");
            if (purchase != null) {
                activity.billingHelper.consumeAsync(
                        purchase, activity.consumeFinishedListener);
                ++purchaseCount;
            }
        }

        // 復元したアイテムが存在した場合
        if (purchaseCount > 0) {
            // 1テンポ停める。
            try {
                // The consumes were started asynchronously, and this one-second (1000 ms) pause
                // delays the purchase flow after them. It blocks whichever thread delivers this
                // callback. An interruption is logged and the purchase still proceeds.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // 割り込まれた場合のエラー
                Log.e("train", "interrupted!: ", e);
            }
        }

        // ペイロードを問い合わせた上で
        String apiMethod = activity.userSegment + "andr_kessai_make_payload";
        // Called synchronously with purchaseSku and a method name built from userSegment. Its
        // result becomes the developer payload of the purchase.
        String developerPayload = activity.requestApi(
                activity.purchaseSku, apiMethod);

        // 購入フローを開始します
        activity.billingHelper.launchPurchaseFlow(
                activity.self,
                activity.purchaseSku,
                10001,
                activity.purchaseFinishedListener,
                developerPayload);
    }
}
