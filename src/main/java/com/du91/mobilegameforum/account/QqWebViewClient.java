/*
 * Keeps QQ login navigation inside the WebView by loading every requested URL itself. After each
 * page finishes, LoginWebQQFragment is asked to check its login cookies. Page start does nothing,
 * and error handling defers to WebViewClient.
 */
package com.du91.mobilegameforum.account;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class QqWebViewClient extends WebViewClient {
	final LoginWebQQFragment fragment;

	QqWebViewClient(LoginWebQQFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		fragment.checkLoginCookies();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
