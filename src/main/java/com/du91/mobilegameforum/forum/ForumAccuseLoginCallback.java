/*
 * Resumes a report after login. A successful account flow calls submitAccuse on the fragment; a
 * cancelled login leaves the report unsent.
 */
package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.account.utils.AccountCallback;

final class ForumAccuseLoginCallback implements AccountCallback {

	final ForumAccuseFragment fragment;
	
	ForumAccuseLoginCallback(ForumAccuseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onSuccess() {
		this.fragment.submitAccuse();
	}
	
	@Override
	public final void onCancel() {
	}
	
}
