/*
 * Account callback for the new-comment screen. A successful login retries sending the comment, and
 * a cancelled login leaves everything as it was.
 */
package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.account.utils.AccountCallback;

final class CommentLoginCallback implements AccountCallback {

	final ForumNewCommentFragment fragment;
	
	CommentLoginCallback(ForumNewCommentFragment fragment) {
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
		 * 登录成功后继续发送评论回复
		 */
		fragment.sendComment();
	}

}
