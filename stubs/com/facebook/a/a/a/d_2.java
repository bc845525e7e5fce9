/*
 * Working replacement for Facebook Conceal's key chain backed by shared preferences: it makes a
 * random key on first use and keeps it, Base64-encoded, in its own preferences file.
 */
package com.facebook.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.c.f;

import java.security.SecureRandom;

public final class d_2 {
    private static final String PREFS = "crypto_keychain";
    private static final String KEY = "cipher_key";
    private final SharedPreferences prefs;
    private final f config;

    public d_2(Context context, f config) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.config = config;
    }

    /** The cipher key, made and kept on first use. */
    public synchronized byte[] a() throws com.facebook.c.a.a_2 {
        String stored = prefs.getString(KEY, null);
        if (stored != null) {
            try {
                return Base64.decode(stored, Base64.NO_WRAP);
            } catch (IllegalArgumentException e) {
                throw new com.facebook.c.a.a_2("Stored key is damaged", e);
            }
        }
        byte[] key = new byte[config.keyLength];
        new SecureRandom().nextBytes(key);
        prefs.edit().putString(KEY, Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        return key;
    }
}
