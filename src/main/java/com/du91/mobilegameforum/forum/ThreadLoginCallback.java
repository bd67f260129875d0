/*
 * Account callback for the new-thread screen. A successful login calls submit() again so the
 * pending post is sent, and cancelling does nothing.
 */
package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.account.utils.AccountCallback;

final class ThreadLoginCallback implements AccountCallback {

	final ForumNewThreadFragment fragment;
	
	ThreadLoginCallback(ForumNewThreadFragment fragment) {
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
		 * 登录成功后继续发送帖子
		 */
		fragment.submit();
	}
}
