/*
 * Account callback for the thread list screen. After a successful login it calls openNewThread(),
 * and a cancelled login is ignored.
 */
package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.account.utils.AccountCallback;

final class ThreadLoginCallbackFragment implements AccountCallback {

	final ForumThreadFragment fragment;
	
	ThreadLoginCallbackFragment(ForumThreadFragment fragment) {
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
		 * 登录成功后继续发新帖
		 */
		fragment.openNewThread();
	}

}
