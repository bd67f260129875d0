/*
 * Adapts android-async-http's request handle to the app's RequestHandle, passing cancel calls and
 * cancelled-state checks straight through.
 */
package com.du91.mobilegameforum.lib.http;

import com.du91.mobilegameforum.lib.request.RequestHandle;

/**
 * Handle of one request sent by {@link HttpRequestClient}.
 */
public final class HttpRequestHandle implements RequestHandle {
	/**
	 * Set only by HttpRequestClient.post, through the package-private constructor.
	 */
	private final com.loopj.android.http.RequestHandle handle;

	HttpRequestHandle(com.loopj.android.http.RequestHandle handle) {
		this.handle = handle;
	}

	@Override
	public boolean isCancelled() {
		return handle.isCancelled();
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		return handle.cancel(mayInterruptIfRunning);
	}
}
