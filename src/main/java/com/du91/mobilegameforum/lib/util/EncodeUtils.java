package com.du91.mobilegameforum.lib.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes text for the request token.
 */
public final class EncodeUtils {
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private EncodeUtils() {
	}

	/**
	 * Base64 (no wrap) of the UTF-8 bytes of source, each XORed with the UTF-8 bytes of key taken
	 * in turn; a null or empty key leaves the bytes as they are.
	 */
	public static String encode(String source, String key) {
		byte[] data = source.getBytes(UTF_8);
		byte[] k = key == null ? new byte[0] : key.getBytes(UTF_8);
		for (int i = 0; k.length > 0 && i < data.length; i++)
			data[i] ^= k[i % k.length];
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
