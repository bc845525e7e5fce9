/* Stand-in for the Facebook SDK's settings: the request codes its screens use. */
package com.facebook;

public final class FacebookSdk {
    public static final int SHARE_REQUEST_CODE = 0x5A1E;

    /** Whether a screen result with this request code belongs to the Facebook SDK. */
    public static boolean isFacebookRequestCode(int requestCode) {
        return requestCode == SHARE_REQUEST_CODE;
    }
}
