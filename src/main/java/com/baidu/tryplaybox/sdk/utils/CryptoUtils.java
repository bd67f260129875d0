/*
 * Encrypts and decrypts strings with a salted, key-derived stream cipher, plus MD5 hex and
 * key-splitting helpers. encode and decode both go through crypt, which derives two MD5 subkeys
 * from the caller's key and joins one with a 4-character salt into a 64-character cipher key. The
 * data then passes through initKeyBox and rc4Crypt, a swapped byte box whose output is XORed with
 * the data. Encoded text is the salt followed by Base64 of the ciphertext. Decoding reads the salt
 * back and verifies an embedded 16-character MD5 check.
 */
package com.baidu.tryplaybox.sdk.utils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Calendar;

/**
 * 加密解密的帮助类
 */
public class CryptoUtils {

    /**
     * Maps a signed byte to 0..255, e.g. -1 gives 255 and 5 stays 5.
     */
    private static int toUnsigned(byte b) {
        return (b + 256) % 256;
    }

    /**
     * Builds the 4-character salt from 35 symbols (lower-case letters without i, plus digits),
     * drawn with SecureRandom.
     */
    private static String generateRandomString() {
        String s = "";
        char[] str = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't',
                'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
        int len = str.length;

        SecureRandom rand = new SecureRandom();
        for (int i = 0; i < 4; i++) {
            s += str[Math.abs(rand.nextInt(len))];
        }
        return s;
    }

    /**
     * Produces lower-case hex with two zero-padded characters per digest byte, so 32 characters;
     * empty if MD5 is unavailable. Uses the platform default charset, and a null key throws.
     */
    public static String md5(String key) {
        StringBuffer md5buffer = new StringBuffer();

        try {
            MessageDigest msg = MessageDigest.getInstance("MD5");
            byte[] keyBytes = msg.digest(key.getBytes());
            for (int i = 0; i < keyBytes.length; i++) {
                String keyItem = Integer.toHexString(0xFF & keyBytes[i]);
                if (keyItem.length() == 1)
                    keyItem = "0" + keyItem;
                md5buffer.append(keyItem);
            }
        } catch (NoSuchAlgorithmException ignore) {
        }
        return md5buffer.toString();
    }

    /**
     * Suffix starting at from; empty when from exceeds the length.
     */
    private static String substringFrom(String value, int from) {
        return safeSubstring(value, from, value.length());
    }

    /**
     * Substring by start and length that clamps instead of throwing. ("abcdef", 2, 3) gives "cde",
     * and a too-long length is cut to what remains. A negative length counts back from from:
     * ("abcdef", 4, -2) gives "cd". A negative from keeps a prefix of from + length characters, or
     * nothing if that is not positive.
     */
    private static String safeSubstring(String value, int from, int length) {
        final int len = value.length();
        int start = 0;
        int slen = len;
        if (from >= 0) {
            if (length < 0) {
                int end = from + length;
                if (end >= 0) {
                    start = end;
                    slen = -length;
                } else {
                    slen = from;
                }
            } else {
                slen = length;
                start = from;
            }
            if (start > len) {
                return "";
            }
        } else {
            if (length < 0) {
                return "";
            } else {
                int end = from + length;
                if (end <= 0) {
                    return "";
                }
                slen = end;
            }
        }

        int avlen = len - start;
        if (avlen < slen) {
            slen = avlen;
        }
        return value.substring(start, start + slen);
    }

    public static String encode(String data, String key) {
        return crypt(data, key, CryptMode.Encode);
    }

    /**
     * Returns an empty string when data or key is null or when any step throws.
     */
    private static String crypt(String data, String key, CryptMode mode) {
        String keyA = "";
        String keyB = "";
        String salt = "";
        String cryptKey = "";
        try {
            if (data != null && key != null) {
                cryptKey = md5(key);

                // keyA and keyB are MD5s of the first and second 16 hex characters of md5(key).
                // keyA keys the cipher; keyB only feeds the integrity check.
                keyA = md5(safeSubstring(cryptKey, 0, 16));

                keyB = md5(safeSubstring(cryptKey, 16, 16));
                if (mode == CryptMode.Decode) {
                    salt = safeSubstring(data, 0, 4);
                } else {
                    salt = generateRandomString();
                }

                // Appending md5(keyA + salt) makes the cipher key differ for each salt, so the
                // same data and key encrypt differently each time.
                cryptKey = keyA + (md5(new StringBuilder().append(keyA).append(salt).toString()));

                if (mode == CryptMode.Decode) {
                    String tmp = "";
                    // Decrypted layout: 10 padding characters, 16 check characters, then the
                    // plaintext from index 26. The check must equal the first 16 hex digits of
                    // md5(plaintext + keyB).
                    byte[] buf = Base64Codec.decode(substringFrom(data, 4));
                    tmp = new String(rc4Crypt(buf, cryptKey));
                    if (safeSubstring(tmp, 10, 16).equals(
                            safeSubstring(md5(substringFrom(tmp, 26) + keyB), 0, 16))) {
                        return substringFrom(tmp, 26);
                    }

                    // 补齐base64的填充后重试
                    buf = Base64Codec.decode(substringFrom(data + "=", 4));
                    tmp = new String(rc4Crypt(buf, cryptKey));
                    if (safeSubstring(tmp, 10, 16).equals(
                            safeSubstring(md5(substringFrom(tmp, 26) + keyB), 0, 16))) {
                        return substringFrom(tmp, 26);
                    }

                    buf = Base64Codec.decode(substringFrom(data + "==", 4));
                    tmp = new String(rc4Crypt(buf, cryptKey));
                    if (safeSubstring(tmp, 10, 16).equals(
                            safeSubstring(md5(substringFrom(tmp, 26) + keyB), 0, 16))) {
                        return substringFrom(tmp, 26);
                    }
                    // Returned when none of the three padding variants passes the check.
                    return "2";
                } else {
                    // Builds the layout decode expects: ten "0" characters, the 16-character
                    // check, then data, encoded as GBK before encryption.
                    byte[] bytes = rc4Crypt(
                            ("0000000000" + safeSubstring(md5(data + keyB), 0, 16) + data).getBytes("GBK"), cryptKey);
                    return salt + Base64Codec.encode(bytes);
                }
            }
        } catch (Exception ignore) {

        }

        return "";
    }

    /**
     * Starts from the identity permutation 0..255 and repeats the key bytes to 256 entries. It
     * then swaps box[i] with box[j], where j accumulates box[i] and the key byte. Keys reaching
     * here are hex strings from md5, so every key byte is positive and j stays in 0..255.
     */
    private static byte[] initKeyBox(byte[] key) {
        byte[] box = new byte[256];
        for (int i = 0; i < 256; i++) {
            box[i] = (byte) i;
        }

        byte[] kLen = new byte[256];
        int length = key.length;
        for (int k = 0; k < 256; k++) {
            kLen[k] = key[k % length];
        }

        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = (j + toUnsigned(box[i]) + kLen[i]) % 256;

            byte tmp = box[i];
            box[i] = box[j];
            box[j] = tmp;
        }

        return box;
    }

    /**
     * For each data byte, steps x, advances y by box[x], swaps the two entries and XORs the data
     * with box at their sum. The same call therefore both encrypts and decrypts. Returns null if
     * either argument is null.
     */
    private static byte[] rc4Crypt(byte[] data, String keyBuf) {
        if (data == null || keyBuf == null) {
            return null;
        }

        byte[] out = new byte[data.length];
        byte[] key = keyBuf.getBytes();

        byte[] box = initKeyBox(key);

        int x = 0;
        int y = 0;
        for (int i = 0; i < data.length; i++) {
            x++;
            x %= box.length;
            y = (y + toUnsigned(box[x])) % box.length;

            byte tmp = box[x];
            box[x] = box[y];
            box[y] = tmp;

            int n = data[i] ^ toUnsigned(box[(toUnsigned(box[x]) + toUnsigned(box[y])) % box.length]);

            out[i] = (byte) n;
        }

        return out;
    }

    private static long currentTimeSeconds() {
        return Calendar.getInstance().getTimeInMillis() / 1000;
    }

    /**
     * Keeps the characters at odd positions 1, 3, ..., 31 of the first 32, giving 16 characters;
     * e.g. a prefix "x0y1z2..." yields "012...". A non-empty key shorter than 32 characters throws
     * StringIndexOutOfBoundsException.
     */
    public static String extractKey(String key) {
        if (StringUtils.isEmptyOrNull(key)) {
            return "";
        }
        String extractKey = "";
        extractKey = key.substring(0, 32);

        key = "";
        for (int i = 0; i < extractKey.length(); i++) {
            if (i != 0 && i % 2 != 0) {
                key += extractKey.charAt(i);
            }
        }

        extractKey = key;

        return extractKey;
    }

    public static String decode(String data, String key) {
        // Returns the plaintext, "2" when the check fails, or an empty string for null input or an
        // error.
        return crypt(data, key, CryptMode.Decode);
    }

    /**
     * 去掉前32个字符
     */
    public static String removeKeyPrefix(String extractKey) {
        if (StringUtils.isEmptyOrNull(extractKey)) {
            return "";
        }
        // Throws for a non-empty string shorter than 32 characters; cuts at the same index 32 as
        // extractKey.
        return extractKey.substring(32);
    }

    private static String encodeWithKey(final String data, final String key) {
        return crypt(data, key, CryptMode.Encode);
    }

    private static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * True for null or whitespace-only strings.
     */
    private static boolean isBlank(String str) {
        return (str == null || str.trim().equals(""));
    }
}
