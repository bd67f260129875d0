/*
 * Mirrors WebView load progress onto the QQ login fragment's progress bar. Below 100 the bar is
 * shown with the current value, and at 100 or above it is hidden. A null bar is skipped in both
 * cases.
 */
package com.du91.mobilegameforum.account;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class QqWebChromeClient extends WebChromeClient {
	final LoginWebQQFragment fragment;
	
	QqWebChromeClient(LoginWebQQFragment fragment) {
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
