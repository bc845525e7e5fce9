/*
 * Handles the answer to an inventory query by starting an asynchronous consume for each of three
 * fixed product ids that the inventory reports as owned. Every consume finishes through the
 * activity's shared consumeFinishedListener. Nothing happens when the activity has no billing
 * helper or the query failed, and ids with no purchase are skipped.
 */
package com.pritalor.pzl2048sec;

import com.pritalor.pzl2048sec.billing.BillingHelper;
import com.pritalor.pzl2048sec.billing.Inventory;
import com.pritalor.pzl2048sec.billing.Purchase;
import com.pritalor.pzl2048sec.billing.PurchaseResult;

class PurchaseRestoreListener implements BillingHelper.InventoryListener {

    final MainActivity activity;

    PurchaseRestoreListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInventoryReceived(PurchaseResult result, Inventory inventory) {
        // Billing Helperが無かったら、処理を飛ばす
        if (activity.billingHelper == null) return;

        // 復元に失敗したら、処理を飛ばす
        if (result.isFailure()) return;

        // 購入済みのアイテムを消費する
        {
            // Each block looks up one product id on its own, so any mix of the three, or none of
            // them, may be consumed in one pass.
            Purchase purchase = inventory.getPurchase("com.pritalor.pzl2048sec.item101a");
            if (purchase != null) {
                activity.billingHelper.consumeAsync(
                        purchase, activity.consumeFinishedListener);
            }
        }
        {
            Purchase purchase = inventory.getPurchase("com.pritalor.pzl2048sec.andr_item102");
            if (purchase != null) {
                activity.billingHelper.consumeAsync(
                        purchase, activity.consumeFinishedListener);
            }
        }
        {
            Purchase purchase = inventory.getPurchase("com.pritalor.pzl2048sec.andr_item103");
            if (purchase != null) {
                activity.billingHelper.consumeAsync(
                        purchase, activity.consumeFinishedListener);
            }
        }
    }
}
