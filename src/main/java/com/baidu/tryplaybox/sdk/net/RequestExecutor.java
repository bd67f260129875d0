/*
 * Sends a request through the HttpManager singleton, wrapping the listener in a
 * TextResponseAdapter, and returns a SparseArray holding send's return value under RESULT_KEY. A
 * null Context skips sending and returns an empty array.
 */
package com.baidu.tryplaybox.sdk.net;

import android.content.Context;
import android.util.SparseArray;

import org.apache.http.Header;

/**
 * 网络请求发送器
 */
public final class RequestExecutor {

	/* 请求控制器在返回值中的键 */
	public static final int RESULT_KEY = 0;

	private static final boolean DEBUG = false;

	/**
	 * 发起请求
	 * 
	 * @param mContext
	 *            调用者的Context
	 * @param mUrl
	 *            请求地址
	 * @param headers
	 *            请求头
	 * @param requestParams
	 *            请求参数
	 * @param responseListener
	 *            响应监听器
	 */
	public static SparseArray execute(Context mContext, String mUrl, Header[] headers, com.loopj.android.http.RequestParams requestParams, ResponseListener responseListener) {
		// Capacity 1, because only RESULT_KEY is ever stored.
		SparseArray cancelHandles = new SparseArray(1);

		// With a null Context the returned array has no RESULT_KEY entry, so get(RESULT_KEY) on it
		// returns null.
		if (mContext != null)
			dispatch(mUrl, headers, requestParams, responseListener, cancelHandles);

		return cancelHandles;
	}

	private static void init() {
	}

	static void dispatch(String url, Header[] headers, com.loopj.android.http.RequestParams requestParams, ResponseListener listener, SparseArray cancelHandles) {

		// Package-private so DeferredRequest can call it after its own Context check; append fits
		// here because the single key needs no ordering.
		cancelHandles.append(RESULT_KEY, HttpManager.getInstance().send(url, headers, requestParams, new TextResponseAdapter(listener)));

	}

}
