package com.pritalor.pzl2048sec.billing;

import java.util.HashMap;
import java.util.Map;

/** The purchases that the user owns, by SKU. */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    void add(Purchase purchase) {
        // A second purchase of the same SKU replaces the first, so the map holds at most one
        // purchase per SKU.
        purchases.put(purchase.getSku(), purchase);
    }

    /** The owned purchase of the SKU, or null. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
