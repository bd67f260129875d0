package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.account.utils.AccountCallback;

final class ForumDetailLoginCallback implements AccountCallback {

	final ForumDetailFragment fragment;
	
	ForumDetailLoginCallback(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess() {
		// Continues with the like only on success. A cancelled login does nothing.
		this.fragment.doLike();
	}
	
	@Override
	public final void onCancel() {
	}
	
}
