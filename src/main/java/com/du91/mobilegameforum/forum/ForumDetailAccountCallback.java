/*
 * Continues the favorite action after login by calling addFavorite on the detail fragment.
 * Cancelling the login does nothing.
 */
package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.account.utils.AccountCallback;

final class ForumDetailAccountCallback implements AccountCallback {

	final ForumDetailFragment fragment;
	
	ForumDetailAccountCallback(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess() {
		this.fragment.addFavorite();
	}
	
	@Override
	public final void onCancel() {
	}
	
}
