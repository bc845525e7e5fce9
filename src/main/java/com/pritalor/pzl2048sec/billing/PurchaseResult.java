package com.pritalor.pzl2048sec.billing;

/** The outcome of a billing operation: the store's response code and a message. */
public class PurchaseResult {
    private final int response;
    private final String message;

    public PurchaseResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    /**
     * Only the OK code counts as success. Every other code, including ones not known here, counts
     * as failure.
     */
    public boolean isSuccess() {
        return response == BillingHelper.RESPONSE_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "PurchaseResult: " + message + " (response: " + response + ")";
    }
}
