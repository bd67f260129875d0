package com.du91.mobilegameforum.common;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ActivityChromeClient extends WebChromeClient {
    
	final WebViewActivity activity;

	ActivityChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * Same as VideoChromeClient: the bar hides at 100 and otherwise shows the current value.
	 */
	@Override
	public void onProgressChanged(WebView view, int progress) {
		if (progress >= 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(progress);
		}
	}

	/**
	 * Called by the WebView for a page's file input (API 11-15).
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
		activity.openFileChooser(uploadMsg);
	}

	/**
	 * Called by the WebView for a page's file input (API 16-18).
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		activity.openFileChooser(uploadMsg);
	}
}
