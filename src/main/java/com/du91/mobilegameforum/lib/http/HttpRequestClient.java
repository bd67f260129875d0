/*
 * Wraps android-async-http's client so that a POST returns the app's own request handle.
 */
package com.du91.mobilegameforum.lib.http;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * Asynchronous HTTP client (android-async-http).
 */
public final class HttpRequestClient extends AsyncHttpClient {

	public HttpRequestHandle post(String url, Header[] headers, HttpEntity entity, String contentType,
			HttpResponseHandler responseHandler) {
		// With a null Context, the request is not grouped under any Context for cancellation.
		return new HttpRequestHandle(post(null, url, headers, entity, contentType, responseHandler));
	}
}
