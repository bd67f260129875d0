/*
 * Intercepts every navigation in a WebViewActivity's WebView and loads it through the activity
 * instead. Login and register links go to loadWithOAuth when the user is logged in, show a waiting
 * toast while auto login runs, or else open a login screen whose WebLoginCallback loads the link
 * on success. Any other link becomes the share URL as is, gets the activity's srcTypeParam cookie
 * and loads with WebViewActivity.appendAppParam.
 */
package com.du91.mobilegameforum.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.lib.util.ToastUtils;

/**
 * WebViewClient客户端
 */
public final class ActivityWebViewClient extends WebViewClient {

	final WebViewActivity activity;

	/**
	 * 构造函数
	 */
	public ActivityWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		view.clearFocus();
		
		Logger.debug(WebViewActivity.class.getSimpleName(), "url:" + url);
		
		if (url.indexOf("member.php?mod=logging&action=login") > 0
				|| url.indexOf("member.php?mod=register") > 0) {
			if (AccountManager.instance().isLoggedIn()) {
				activity.loadWithOAuth(url);
			} else if (AccountManager.instance().isAutoLoginInProgress()) {
				ToastUtils.show(activity, R.string.login_logining);
			} else {
				AccountManager.instance().createLoginLauncher()
						.launch(activity,
								new WebLoginCallback(activity, url));
			}
		} else {
			//支持分享的参数
			activity.shareUrl = url;
			activity.synCookies(url, activity.srcTypeParam);
			view.loadUrl(WebViewActivity.appendAppParam(url));
		}
		// Returning true cancels the WebView's own load, so the loads above are the only
		// navigation.
		return true;
	}
}
