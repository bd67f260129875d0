/*
 * Keeps one AES key, the MD5 digest of a fixed seed, in a lazily created singleton. encrypt turns
 * UTF-8 text into Base64 without line breaks, and decrypt reverses it, so only text made by
 * encrypt reads back.
 */
package com.du91.mobilegameforum.lib.util;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts strings the app keeps in its preferences (AES, Base64 text).
 */
public final class CryptoHelper {

    private static final String KEY_SEED = "com.du91.mobilegameforum.prefs";

    private static CryptoHelper instance;

    private final SecretKeySpec key;

    private CryptoHelper() {
        try {
            // MD5 gives 16 bytes, so the key is AES-128; any failure here surfaces as
            // IllegalStateException from getInstance.
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(KEY_SEED.getBytes("UTF-8"));
            key = new SecretKeySpec(keyBytes, "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized CryptoHelper getInstance() {
        if (instance == null) {
            instance = new CryptoHelper();
        }
        return instance;
    }

    /**
     * Null stays null.
     */
    public String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            // A Cipher holds state, so each call makes its own, which lets the singleton be shared
            // across threads.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Null, and text that was not made by encrypt, give null.
     */
    public String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
        } catch (GeneralSecurityException e) {
            // A wrong length or bad padding of the decoded bytes lands here.
            return null;
        } catch (IllegalArgumentException e) {
            // Base64.decode throws this for text that is not valid Base64.
            return null;
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
