package com.pritalor.pzl2048sec.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.BillingStore;

import org.json.JSONException;

/**
 * In-app billing through the store: lists owned purchases, starts the store's purchase screen and
 * takes its answer, and consumes purchases.
 */
public class BillingHelper {
    /**
     * RESPONSE_BAD_DATA is used for failures found here: missing result data or purchase data that
     * does not parse.
     */
    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_USER_CANCELED = 1;
    public static final int RESPONSE_BAD_DATA = -1002;

    public interface InventoryListener {
        void onInventoryReceived(PurchaseResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(PurchaseResult result, Purchase purchase);
    }

    public interface ConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, PurchaseResult result);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String packageName;
    /**
     * Only one purchase flow is tracked at a time. A second launch replaces the request code and
     * listener of the first.
     */
    private int purchaseRequestCode;
    private PurchaseFinishedListener purchaseListener;

    public BillingHelper(Context context) {
        this.packageName = context.getPackageName();
    }

    /** Lists the owned purchases; the listener is answered on the caller's thread. */
    public void queryInventory(InventoryListener listener) {
        // Each owned entry holds purchase data at 0 and signature at 1. The first entry that fails
        // to parse ends the query with RESPONSE_BAD_DATA and a null inventory, with no partial
        // result.
        Inventory inventory = new Inventory();
        for (String[] owned : BillingStore.owned()) {
            try {
                inventory.add(new Purchase(owned[0], owned[1]));
            } catch (JSONException e) {
                listener.onInventoryReceived(new PurchaseResult(RESPONSE_BAD_DATA, "Bad purchase data: " + owned[0]), null);
                return;
            }
        }
        listener.onInventoryReceived(new PurchaseResult(RESPONSE_OK, "Inventory refresh successful."), inventory);
    }

    /** Consumes the purchase by its token; the listener is answered on the main thread. */
    public void consumeAsync(final Purchase purchase, final ConsumeFinishedListener listener) {
        // The store call runs on the calling thread. Only the callback is posted to the main
        // looper.
        final int response = BillingStore.consume(purchase.getToken());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, new PurchaseResult(response, "Consume of " + purchase.getSku()));
            }
        });
    }

    /** Starts the store's purchase screen for result; its answer comes to handleActivityResult. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   PurchaseFinishedListener listener, String developerPayload) {
        this.purchaseRequestCode = requestCode;
        this.purchaseListener = listener;
        activity.startActivityForResult(BillingStore.buyIntent(packageName, sku, developerPayload), requestCode);
    }

    /** Hands the purchase screen's answer to the listener; false for other request codes. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is handled once. The listener is cleared before it is called, so a repeated
        // result with the same code returns false.
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        PurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        // A missing intent counts as bad data. A missing response code counts as OK.
        int response = data == null ? RESPONSE_BAD_DATA : data.getIntExtra(BillingStore.RESPONSE_CODE, RESPONSE_OK);
        // The store said OK but the screen did not close with RESULT_OK, so it is reported as a
        // user cancel.
        if (response == RESPONSE_OK && resultCode != Activity.RESULT_OK) {
            response = RESPONSE_USER_CANCELED;
        }
        // Any other code, including the store's own, reaches the listener unchanged with a null
        // purchase.
        if (response != RESPONSE_OK) {
            listener.onPurchaseFinished(new PurchaseResult(response, "Purchase not completed."), null);
            return true;
        }
        try {
            Purchase purchase = new Purchase(data.getStringExtra(BillingStore.PURCHASE_DATA),
                    data.getStringExtra(BillingStore.SIGNATURE));
            listener.onPurchaseFinished(new PurchaseResult(RESPONSE_OK, "Purchase successful."), purchase);
        } catch (JSONException e) {
            listener.onPurchaseFinished(new PurchaseResult(RESPONSE_BAD_DATA, "Bad purchase data."), null);
        }
        return true;
    }

    /** Forgets a purchase that is still waiting for its answer. */
    public void dispose() {
        // A result that arrives after this makes handleActivityResult return false.
        purchaseListener = null;
    }
}
