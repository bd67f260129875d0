/*
 * Keeps every link inside the Baidu login WebView and watches for the forum's login redirect. When
 * a URL contains that prefix, compared case-insensitively, the remainder is stored as the
 * fragment's loginToken and passed to registerBaiduCallback instead of loading the page.
 */
package com.du91.mobilegameforum.account;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BaiduWebViewClient extends WebViewClient {
    final LoginWebBaiduFragment fragment;
	
	BaiduWebViewClient(LoginWebBaiduFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.clearFocus();
		if (url.toLowerCase().indexOf("http://forum.example/api/login4baidu.php?UserLoginToken=".toLowerCase()) >= 0) {
			// the token follows the 56-character redirect prefix
			fragment.loginToken = url.substring(56);
			fragment.registerBaiduCallback(fragment.loginToken);
		} else {
			view.loadUrl(url);
		}
		// Returning true tells WebView the URL was handled here, so other URLs load only through
		// the loadUrl call above.
		return true;
	}

}
