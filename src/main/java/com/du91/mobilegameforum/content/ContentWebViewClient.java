/*
 * Intercepts every navigation in the content WebView and loads it itself. Login and register links
 * are routed by account state: a referral load, a waiting toast, or a login screen whose success
 * reloads the link. Any other link updates shareUrl with s=1 and sets the cookie, then loads with
 * the app parameter.
 */
package com.du91.mobilegameforum.content;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.lib.util.ToastUtils;

/**
 * WebViewClient客户端
 */
public final class ContentWebViewClient extends WebViewClient {

	final ContentH5DetailActivity activity;

	/**
	 * 构造函数
	 */
	public ContentWebViewClient(ContentH5DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {

		view.clearFocus();

		Logger.debug(ContentH5DetailActivity.class.getSimpleName(), "url:" + url);

		// indexOf > 0 requires the marker after the first character, which any absolute URL
		// satisfies.
		if (url.indexOf("member.php?mod=logging&action=login") > 0
				|| url.indexOf("member.php?mod=register") > 0) {
			if (AccountManager.instance().isLoggedIn()) {
				activity.loadReferUrl(url);
			} else if (AccountManager.instance().isAutoLoginInProgress()) {
				ToastUtils.show(activity, R.string.login_logining);
			} else {
				AccountManager.instance().createLoginLauncher()
						.launch(activity, new ContentLoginCallback(activity, url));
			}
		} else {
			//支持分享的参数
			activity.shareUrl = ContentH5DetailActivity.appendStatParam(url);
			activity.synCookies(url, activity.cookieString);
			view.loadUrl(ContentH5DetailActivity.appendAppParam(url));
		}
		// Returning true stops the WebView's own load, so only the loadUrl calls above navigate.
		return true;
	}
}
