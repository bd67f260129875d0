package com.du91.mobilegameforum.lib.request;

import android.content.Context;

/**
 * Saves a successful answer to the cache file of its key and records it in the cache table.
 */
final class CacheSaveTask implements Runnable {
	final Context context;
	final String url;
	final String body;

	CacheSaveTask(Context context, String url, String body) {
		this.context = context;
		this.url = url;
		this.body = body;
	}

	@Override
	public final void run() {
		RequestDispatcher.writeFile(RequestDispatcher.getCacheFilePath(context, url), body);
		RequestDispatcher.saveCacheRecord(context, url, "http");
	}
}
