/*
 * Plain stand-in for the store's in-app billing. Nothing is owned at first. Its purchase screen
 * answers unpaid (user canceled) unless a test's own call to setPaying(true) makes it pay; then it
 * sells the item, signs the purchase data (SHA256withRSA) and keeps it owned until it is consumed.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BillingStore {
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String SIGNATURE = "INAPP_DATA_SIGNATURE";
    static final int ITEM_ALREADY_OWNED = 7;
    static final int ITEM_NOT_OWNED = 8;

    /**
     * A new key pair each run, so signatures check only with publicKey() here, never with an app's
     * own store key.
     */
    private static final KeyPair KEYS;
    /** Owned purchases by token: purchase data and signature. */
    private static final Map<String, String[]> OWNED = new LinkedHashMap<>();
    private static boolean paying;
    private static int orders;

    static {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KEYS = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes the purchase screen pay (true) or answer unpaid (false, the default). For tests only. */
    public static synchronized void setPaying(boolean pay) {
        paying = pay;
    }

    /** The key that the store's signatures are checked with. */
    public static PublicKey publicKey() {
        return KEYS.getPublic();
    }

    /** The owned purchases: purchase data and signature of each. */
    public static synchronized List<String[]> owned() {
        return new ArrayList<>(OWNED.values());
    }

    /** The intent of the purchase screen. */
    public static Intent buyIntent(String packageName, String sku, String developerPayload) {
        return new Intent(ACTION_PURCHASE).putExtra("packageName", packageName)
                .putExtra("sku", sku).putExtra("developerPayload", developerPayload);
    }

    /** What the purchase screen of the intent answers. */
    public static synchronized Instrumentation.ActivityResult answer(Intent buyIntent) {
        String sku = buyIntent.getStringExtra("sku");
        if (!paying) {
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, new Intent().putExtra(RESPONSE_CODE, 1));
        }
        try {
            for (String[] purchase : OWNED.values()) {
                if (sku.equals(new JSONObject(purchase[0]).getString("productId"))) {
                    return new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent().putExtra(RESPONSE_CODE, ITEM_ALREADY_OWNED));
                }
            }
            String token = UUID.randomUUID().toString();
            String data = new JSONObject()
                    .put("orderId", "ORDER." + (++orders))
                    .put("packageName", buyIntent.getStringExtra("packageName"))
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("developerPayload", buyIntent.getStringExtra("developerPayload"))
                    .put("purchaseToken", token)
                    .toString();
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(KEYS.getPrivate());
            signer.update(data.getBytes(StandardCharsets.UTF_8));
            String signature = Base64.getEncoder().encodeToString(signer.sign());
            OWNED.put(token, new String[] {data, signature});
            return new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent().putExtra(RESPONSE_CODE, 0)
                    .putExtra(PURCHASE_DATA, data).putExtra(SIGNATURE, signature));
        } catch (JSONException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Consumes an owned purchase: 0, or ITEM_NOT_OWNED for an unknown token. */
    public static synchronized int consume(String token) {
        return OWNED.remove(token) != null ? 0 : ITEM_NOT_OWNED;
    }
}
