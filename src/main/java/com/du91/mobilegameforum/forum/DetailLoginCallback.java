/*
 * Account callback for the thread detail screen. It resumes the report flow by calling accuse()
 * once login succeeds, and cancelling does nothing.
 */
package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.account.utils.AccountCallback;

final class DetailLoginCallback implements AccountCallback {

	final ForumDetailFragment fragment;
	
	DetailLoginCallback(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onCancel() {
		/**
		 * 取消逻辑目前还是不用处理。
		 */
	}

	@Override
	public final void onSuccess() {
		/**
		 * 登录成功后继续举报。
		 */
		fragment.accuse();
	}
}
