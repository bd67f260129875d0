/*
 * Remembers the link a login was started for and loads it through loadWithOAuth once login
 * succeeds. A cancelled login leaves the page as it is.
 */
package com.du91.mobilegameforum.common;

import com.du91.mobilegameforum.account.utils.AccountCallback;

/**
 * 登录回调
 */
final class WebLoginCallback implements AccountCallback {

	final WebViewActivity activity;
	private String url;

	public WebLoginCallback(WebViewActivity activity, String url) {
		this.activity = activity;
		this.url = url; 
	}

	@Override
	public final void onSuccess() {
		activity.loadWithOAuth(url);
	}

	@Override
	public final void onCancel() {
	}
}
