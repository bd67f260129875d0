/*
 * Mirrors WebView load progress onto the Baidu login fragment's progress bar. Below 100 the bar is
 * shown with the current value, and at 100 or above it is hidden. Both branches skip a null bar.
 */
package com.du91.mobilegameforum.account;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class BaiduWebChromeClient extends WebChromeClient {
	final LoginWebBaiduFragment fragment;
	
	BaiduWebChromeClient(LoginWebBaiduFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress >= 100) {
			if (fragment.progressBar != null) {
				fragment.progressBar.setVisibility(View.GONE);
			}
		} else {
			if (fragment.progressBar != null) {
				fragment.progressBar.setVisibility(View.VISIBLE);
				fragment.progressBar.setProgress(newProgress);
			}
		}
	}
}
