/*
 * Login callback that, on success, loads the URL it was built with through the activity's referral
 * path. A cancelled login does nothing.
 */
package com.du91.mobilegameforum.content;

import com.du91.mobilegameforum.account.utils.AccountCallback;

/**
 * 登录回调
 */
final class ContentLoginCallback implements AccountCallback {

	final ContentH5DetailActivity activity;
	private String url;

	public ContentLoginCallback(ContentH5DetailActivity activity, String url) {
		this.activity = activity;
		this.url = url; 
	}

	@Override
	public final void onSuccess() {
		activity.loadReferUrl(url);
	}

	@Override
	public final void onCancel() {
	}
}
