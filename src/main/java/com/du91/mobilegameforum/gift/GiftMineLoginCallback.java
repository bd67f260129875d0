/*
 * Refreshes the mine tab's list when the user is already logged in or logs in successfully; a
 * failed login starts MainActivity instead.
 */
package com.du91.mobilegameforum.gift;

import com.du91.mobilegameforum.MainActivity;
import com.du91.mobilegameforum.util.LoginCallback;

final class GiftMineLoginCallback implements LoginCallback {
	final GiftMineFragment fragment;


	GiftMineLoginCallback(GiftMineFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onAlreadyLoggedIn() {
		this.fragment.listController.startRefresh();
	}

	@Override
	public final void onLoginSuccess() {
		this.fragment.listController.startRefresh();
	}

	@Override
	public final void onLoginFailure() {
		MainActivity.start(fragment.getActivity());
	}
}
