/*
 * Extends the platform DownloadManager.Request with two setters that call methods of the same
 * names, looked up by reflection on the platform class. Each lookup runs once per process and its
 * result is cached in static fields. If a lookup or call fails, the stack trace is printed and the
 * setter has no other effect.
 */
package com.baidu.tryplaybox.sdk.utils;

import android.app.DownloadManager;
import android.net.Uri;

import java.lang.reflect.Method;

/**
 * 扩展方法
 */
public final class ExtendedDownloadRequest extends DownloadManager.Request {

	/**
	 * The flags are static and set before the lookup, so the result is shared by all instances and
	 * a failed lookup is never retried.
	 */
	private static boolean classInitialized = false;
	private static boolean extrasInitialized = false;
	private static Method setNotiClassMethod = null;
	private static Method setNotiExtrasMethod = null;

	public static final String SET_NOTI_EXTRAS = "setNotiExtras";
	public static final String SET_NOTI_CLASS = "setNotiClass";

	public ExtendedDownloadRequest(Uri uri) {
		super(uri);
	}

	private void setNotiClass(String cls) {
		synchronized (this) {
			if (!classInitialized) {
				classInitialized = true;
				try {
					setNotiClassMethod = DownloadManager.Request.class.getMethod(SET_NOTI_CLASS, CharSequence.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Null after a failed lookup, which turns the setter into a no-op.
		if (setNotiClassMethod != null) {
			try {
				// Invocation errors are printed and not rethrown to the caller.
				setNotiClassMethod.invoke(this, cls);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setNotiExtras(String extras) {
		synchronized (this) {
			if (!extrasInitialized) {
				extrasInitialized = true;
				try {
					setNotiExtrasMethod = DownloadManager.Request.class.getMethod(SET_NOTI_EXTRAS, CharSequence.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (setNotiExtrasMethod != null) {
			try {
				setNotiExtrasMethod.invoke(this, extras);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
