/*
 * Parses the store's purchase JSON once in the constructor and keeps the parsed fields, the raw
 * text and the signature as given.
 */
package com.pritalor.pzl2048sec.billing;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase, as the store's purchase data (JSON) and its signature. */
public class Purchase {
    private final String json;
    private final String signature;
    private final String sku;
    private final String orderId;
    private final String developerPayload;
    private final String token;

    public Purchase(String json, String signature) throws JSONException {
        if (json == null) {
            // Turning null into JSONException lets callers treat missing purchase data like
            // malformed data and report it as bad data.
            throw new JSONException("No purchase data");
        }
        JSONObject data = new JSONObject(json);
        this.json = json;
        this.signature = signature;
        this.sku = data.getString("productId");
        // productId and purchaseToken are required and throw when absent; orderId and
        // developerPayload use optString, which gives an empty string when missing.
        this.orderId = data.optString("orderId");
        this.developerPayload = data.optString("developerPayload");
        this.token = data.getString("purchaseToken");
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return json;
    }
}
