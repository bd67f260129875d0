package com.du91.mobilegameforum.lib.request;

import android.content.Context;
import android.util.SparseArray;

import com.du91.mobilegameforum.lib.http.HttpRequestParams;

import org.apache.http.Header;

/**
 * Answers a caching request from its cache file while the record is younger than 60000 ms (as
 * status 200), else sends it; the answer is then saved by CachingResponseHandler.
 */
final class CacheRequestTask implements Runnable {
	final Context context;
	final String url;
	final String ek;
	final Header[] headers;
	final HttpRequestParams params;
	final StringResponseListener listener;
	final SparseArray<RequestHandle> requestHandles;

	CacheRequestTask(Context context, String url, String ek, Header[] headers, HttpRequestParams params,
			StringResponseListener listener, SparseArray<RequestHandle> requestHandles) {
		this.context = context;
		this.url = url;
		this.ek = ek;
		this.headers = headers;
		this.params = params;
		this.listener = listener;
		this.requestHandles = requestHandles;
	}

	@Override
	public final void run() {
		String data = RequestDispatcher.readCache(context, ek, RequestDispatcher.getCacheFilePath(context, ek), 60000L);
		if (data.length() > 0) {
			if (listener != null)
				listener.onHttpResult(200, data);
		} else {
			RequestDispatcher.sendRequest(context, url, ek, headers, params, listener, requestHandles);
		}
	}
}
