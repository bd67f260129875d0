/*
 * Hands each WebView download URL to whatever app handles ACTION_VIEW for it. The user agent,
 * disposition, MIME type and size are not used.
 */
package com.du91.mobilegameforum.common;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 下载监听
 */
public final class ActivityDownloadListener implements DownloadListener {

	final WebViewActivity activity;

	/**
	 * 构造函数
	 */
	public ActivityDownloadListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		} catch (Exception e) {
			// Failures such as no app able to open the URL are printed, and the download is
			// dropped.
			e.printStackTrace();
		}
	}
}
