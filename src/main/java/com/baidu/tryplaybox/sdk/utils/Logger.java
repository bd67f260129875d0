/*
 * Forwards to android.util.Log, but each method first checks the enabled flag and logs nothing
 * when it is false. Overloads taking a Class use its simple name as the tag. The WithClass
 * variants log under "devlog" with the class name and "==>" placed before the message.
 */
package com.baidu.tryplaybox.sdk.utils;

import android.util.Log;

/**
 * 日志处理
 */
public final class Logger {

	private static final String TAG_DOWN = "DevUser_down";

	/**
	 * Public and mutable, so any code can switch off all logging at runtime.
	 */
	public static boolean enabled = true;

	private static final String ARROW = "==>";

	private static final String TAG_DEFAULT = "devlog";

	private static final String TAG_DEV = "DevUser";

	/**
	 * A null Class logs nothing rather than throwing.
	 */
	private static void info(Class name, String msg) {
		if (name != null) {
			info(name.getSimpleName(), msg);
		}
	}

	private static void info(String msg) {
		info(TAG_DEFAULT, msg);
	}

	/**
	 * Used by RequestSigner to log the signature string and its MD5.
	 */
	public static void info(String tag, String msg) {
		if (enabled) {
			Log.i(tag, msg);
		}
	}

	public static void debug(String tag, String msg, Throwable tr) {
		if (enabled) {
			Log.d(tag, msg, tr);
		}
	}

	private static void error(Class name, String msg) {
		if (name != null) {
			error(name.getSimpleName(), msg);
		}
	}

	private static void error(String msg) {
		error(TAG_DEFAULT, msg);
	}

	public static void error(String tag, String msg) {
		if (enabled) {
			Log.e(tag, msg);
		}
	}

	public static void error(String tag, String msg, Throwable tr) {
		if (enabled) {
			Log.e(tag, msg, tr);
		}
	}

	/**
	 * E.g. Foo.class and "hi" log "Foo==>hi" under tag "devlog".
	 */
	private static void infoWithClass(Class name, String msg) {
		if (name != null) {
			info(TAG_DEFAULT, name.getSimpleName() + ARROW + msg);
		}
	}

	private static void infoDev(String msg) {
		info(TAG_DEV, msg);
	}

	public static void verbose(String tag, String msg) {
		if (enabled) {
			Log.v(tag, msg);
		}
	}

	private static void verbose(String tag, String msg, Throwable tr) {
		if (enabled) {
			Log.v(tag, msg, tr);
		}
	}

	private static void errorWithClass(Class name, String msg) {
		if (name != null) {
			error(TAG_DEFAULT, name.getSimpleName() + ARROW + msg);
		}
	}

	public static void debug(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	private static void info(String tag, String msg, Throwable tr) {
		if (enabled) {
			Log.i(tag, msg, tr);
		}
	}

	/**
	 * Same behaviour as info(tag, msg).
	 */
	public static void logInfo(String tag, String msg) {
		if (enabled) {
			Log.i(tag, msg);
		}
	}

	private static void warn(String tag, String msg, Throwable tr) {
		if (enabled) {
			Log.w(tag, msg, tr);
		}
	}

	public static void logError(String tag, String msg) {
		if (enabled) {
			Log.e(tag, msg);
		}
	}

	private static void warn(String tag, String msg) {
		if (enabled) {
			Log.w(tag, msg);
		}
	}
}
