/*
 * Working replacement for Facebook Conceal's key chain backed by shared preferences: it makes a
 * random key on first use and keeps it, Base64-encoded, in its own preferences file.
 */
package com.facebook.android.crypto.keychain;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.exception.KeyChainException;

import java.security.SecureRandom;

public final class SharedPrefsBackedKeyChain {
    private static final String PREFS = "crypto_keychain";
    private static final String KEY = "cipher_key";
    private final SharedPreferences prefs;
    private final CryptoConfig config;

    public SharedPrefsBackedKeyChain(Context context, CryptoConfig config) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.config = config;
    }

    /** The cipher key, made and kept on first use. */
    public synchronized byte[] getCipherKey() throws KeyChainException {
        String stored = prefs.getString(KEY, null);
        if (stored != null) {
            try {
                return Base64.decode(stored, Base64.NO_WRAP);
            } catch (IllegalArgumentException e) {
                throw new KeyChainException("Stored key is damaged", e);
            }
        }
        byte[] key = new byte[config.keyLength];
        new SecureRandom().nextBytes(key);
        prefs.edit().putString(KEY, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        return key;
    }
}
