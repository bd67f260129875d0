/*
 * Wraps a StringResponseListener so that a successful body is also handed to CacheSaveTask on a
 * new thread under the given url, which RequestDispatcher passes as the full URL. Errors are
 * forwarded without saving, and the save is started before the listener runs.
 */
package com.du91.mobilegameforum.lib.request;

import android.content.Context;

import com.du91.mobilegameforum.lib.http.StringHttpResponseHandler;

/**
 * 带缓存的返回处理
 */
final class CachingResponseHandler extends StringHttpResponseHandler {
	final Context context;
	final String url;
	final StringResponseListener listener;

	CachingResponseHandler(Context context, String url,
			StringResponseListener listener) {
		this.context = context;
		this.url = url;
		this.listener = listener;
	}

	@Override
	public final void onErrorResponse(int statusCode, String responseBody) {
		if (listener != null)
			listener.onHttpResult(statusCode, responseBody);
	}

	@Override
	public final void onSuccessResponse(int statusCode, String responseBody) {
		new Thread(new CacheSaveTask(context, url, responseBody))
				.start();
		if (listener != null)
			listener.onHttpResult(statusCode, responseBody);
	}

}
