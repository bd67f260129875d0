/*
 * Turns a string into its MD5 digest as lowercase hex, using the UTF-8 bytes of the input.
 */
package com.baidu.tryplaybox.sdk.crypto;

import com.baidu.tryplaybox.sdk.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Md5Helper {

    private static final String TAG = Md5Helper.class.getSimpleName();

    private static String md5(String str) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            // If the platform has no MD5 algorithm, the result is an empty string rather than an
            // exception.
            return "";
        }

        byte[] bytes = null;
        try {
            bytes = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, "UnsupportedEncodingException : " + e.toString());
        }
        byte[] md5Bytes = md5.digest(bytes);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking maps the signed byte to 0..255. Values below 16 get a leading zero so each
            // byte yields two digits: byte 0x0a gives "0a". The 16 digest bytes therefore give 32
            // characters.
            int val = md5Bytes[i] & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }
}
