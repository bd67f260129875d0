package com.du91.mobilegameforum.lib.http;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Response handler for {@link HttpRequestClient}: android-async-http's handler, so onFailure(status,
 * headers, body, error) is called on the thread that built it when it has a Looper, else on the
 * connection thread.
 */
public abstract class HttpResponseHandler extends AsyncHttpResponseHandler {

	public HttpResponseHandler() {
		super(Looper.myLooper() == null);
	}
}
