/*
 * Working replacement for Facebook Conceal's crypto: AES-GCM with the key from the key chain.
 * The output is a random 12-byte IV followed by the cipher text and its tag.
 */
package com.facebook.crypto;

import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {
    private static final int IV_LENGTH = 12;
    private final SharedPrefsBackedKeyChain keyChain;

    public Crypto(SharedPrefsBackedKeyChain keyChain) {
        this.keyChain = keyChain;
    }

    /** Whether the cipher is there. */
    public boolean isAvailable() {
        try {
            Cipher.getInstance("AES/GCM/NoPadding");
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /**
     * The entity is ignored and no header is written, unlike Conceal, which prefixes a header and
     * binds the entity.
     */
    public byte[] encrypt(byte[] plain, Entity entity) throws KeyChainException, CryptoInitializationException, IOException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        byte[] sealed = run(Cipher.ENCRYPT_MODE, iv, plain, 0);
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
        System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
        return out;
    }

    /** Decrypts what encrypt(byte[], Entity) made; data that was not made so, or was altered, is an IOException. */
    public byte[] decrypt(byte[] sealed, Entity entity) throws KeyChainException, CryptoInitializationException, IOException {
        if (sealed.length < IV_LENGTH) {
            throw new IOException("Too short to decrypt");
        }
        return run(Cipher.DECRYPT_MODE, Arrays.copyOf(sealed, IV_LENGTH), sealed, IV_LENGTH);
    }

    private byte[] run(int mode, byte[] iv, byte[] data, int offset)
            throws KeyChainException, CryptoInitializationException, IOException {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, new SecretKeySpec(keyChain.getCipherKey(), "AES"), new GCMParameterSpec(128, iv));
        } catch (GeneralSecurityException e) {
            throw new CryptoInitializationException("Cipher setup failed", e);
        }
        try {
            return cipher.doFinal(data, offset, data.length - offset);
        } catch (GeneralSecurityException e) {
            throw new IOException("Decryption failed", e);
        }
    }
}
