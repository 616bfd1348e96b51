/*
 * Hashing and reversible text encoding built on the standard Java crypto API. md5 returns the
 * lowercase hex MD5 of the UTF-8 bytes. encode and decode turn text into Base64 AES ciphertext and
 * back. Both directions derive the key from the key string in the same way, so decode only
 * reverses encode under the same key string.
 */
package com.raldenia.common.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * md5, and a reversible AES encoding of stored values under a key.
 */
public class CyptoUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String md5(String s) {
        StringBuilder hex = new StringBuilder();
        for (byte b : digest(s)) {
            // Masking with 0xff treats each byte as unsigned, so every byte prints as exactly two
            // hex digits and the result is 32 characters long.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static byte[] digest(String s) {
        try {
            return MessageDigest.getInstance("MD5").digest(s.getBytes(UTF8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The MD5 digest is 16 bytes, which turns a key string of any length into an AES-128 key.
        cipher.init(mode, new SecretKeySpec(digest(key), "AES"));
        return cipher;
    }

    /**
     * Empty data gives "".
     */
    public static String encode(String key, String data) {
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            // NO_WRAP keeps the Base64 text on a single line, and decode must read it with the
            // same flag.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }

    /**
     * Data that was not made by encode with this key gives "".
     */
    public static String decode(String key, String data) {
        if (StringUtils.isEmpty(data)) {
            return "";
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP)), UTF8);
        } catch (GeneralSecurityException e) {
            return "";
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
