/*
 * String helpers for HTML entity cleanup, escaping '&' in parameters, blank and null checks,
 * whitespace removal from URLs and phone-number matching. decodeHTMLSymbol and isMobilePhone throw
 * on null input; the other helpers accept null.
 */
package com.baidu.tryplaybox.sdk.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	private static final Pattern EMAIL_PATTERN = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

	private static final ThreadLocal DATE_TIME_FORMAT = new DateTimeFormatHolder();

	private static final ThreadLocal DATE_FORMAT = new DateFormatHolder();

	/**
	 * 过滤html符号
	 */
	public static String decodeHTMLSymbol(String content) {
		// Only the double-escaped form such as "&amp;hellip;" is matched, so a plain "&hellip;"
		// stays unchanged.
		content = content.replace("&amp;hellip;", "...")
				.replace("&amp;ldquo;", "“")
				.replace("&amp;rdquo;", "”")
				.replace("&amp;middot;", "•")
				.replace("&amp;quot;", "\"").replace("&amp;nbsp;", " ")
				.replace("&amp;lt;", "<").replace("&amp;gt;", ">")
				.replace("&amp;apos;", "'")
				.replace("&amp;mdash;", "—")
				.replace("&amp;ndash;", "-")
				.replace("&amp;lsquo;", "‘")
				.replace("&amp;rsquo;", "’")
				.replace("&amp;tilde;", "~");

		return content;
	}

	/**
	 * 转义参数中的&符号
	 */
	public static String escParamContent(String content) {
		if (content == null)
			return "";

		// Every '&' becomes "{:chr38:}", which lets the value be split on '&' later, as
		// signRequest does; null gives "".
		content = content.replaceAll("\\&", "{:chr38:}");

		return content;
	}

	public static String filterBlank(String str) {
		if (str != null) {
			str = str.trim();
		}
		return str;
	}

	public static String filterNull(String str) {
		// "null" in any case and whitespace-only input both return "".
		if ("null".equalsIgnoreCase(str) || isEmpty(str)) {
			return "";
		}

		return str.trim();
	}

	public static String filterUrl(String str) {
		if (str != null) {
			// Removes CR, LF and spaces only; tabs and other whitespace remain.
			Pattern p = Pattern.compile("\r|\n| ");
			Matcher m = p.matcher(str);
			str = m.replaceAll("");
		}
		return str;
	}

	public static boolean isEmpty(String str) {
		if ((str == null) || ("".equals(str)))
			return true;

		// Only space, tab, CR and LF count as blank; any other character, such as a non-breaking
		// space, counts as content.
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if ((c != ' ') && (c != '\t') && (c != '\r') && (c != '\n')) {
				return false;
			}
		}
		return true;
	}

	public static boolean isEmptyOrNull(String str) {
		// Case-sensitive, unlike filterNull: "NULL" is not treated as empty here.
		if ("null".equals(str))
			return true;

		return isEmpty(str);
	}

	public static boolean isEqual(String str1, String str2) {
		// TextUtils.isEmpty treats only null and "" as empty, so isEqual(null, "") is true while
		// isEqual(" ", "") is false.
		boolean str1Empty = TextUtils.isEmpty(str1);
		boolean str2Empty = TextUtils.isEmpty(str2);
		if ((str1Empty) && (str2Empty))
			return true;
		if (((str1Empty) && (!str2Empty))
				|| ((!str1Empty) && (str2Empty)))
			return false;

		return str1.equals(str2);
	}

	public static boolean isMobilePhone(String phoneNO) {
		// Matches exactly eleven digits whose first digit is 1.
		Pattern pattern = Pattern.compile("^(1)\\d{10}$");
		Matcher matcher = pattern.matcher(phoneNO);
		return matcher.matches();
	}

}
