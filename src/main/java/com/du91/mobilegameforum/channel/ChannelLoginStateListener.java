package com.du91.mobilegameforum.channel;

import com.du91.mobilegameforum.account.utils.AccountCallback;

/**
 * Reloads the page data after a successful login. Cancelling leaves the page as it is.
 */
final class ChannelLoginStateListener implements AccountCallback {

	final ChannelTurntableFragment fragment;

	ChannelLoginStateListener(ChannelTurntableFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess() {
		// 登录成功,刷新页面
		fragment.loadData();
	}

	@Override
	public void onCancel() {
	}

}
