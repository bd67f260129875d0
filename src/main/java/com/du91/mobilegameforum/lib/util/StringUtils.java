package com.du91.mobilegameforum.lib.util;

import android.text.Html;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * String helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * True for null and for strings of whitespace only.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * URL-encodes the value as UTF-8; null encodes as "".
     */
    public static String encode(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * Turns the HTML entities that server text and links arrive with back into their characters
     * and trims the result; null gives "".
     */
    public static String normalize(String str) {
        if (str == null) {
            return "";
        }
        return str.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&nbsp;", " ").replace("&amp;", "&").trim();
    }

    /**
     * Text that may carry HTML markup, ready for a TextView.
     */
    public static CharSequence toDisplayText(String str) {
        return Html.fromHtml(str == null ? "" : str);
    }
}
