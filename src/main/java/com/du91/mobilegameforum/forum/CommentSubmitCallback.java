/*
 * Handles the server reply to a posted comment. On success it empties the input box, shows a toast
 * and reloads the comment list so the new comment appears.
 */
package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

final class CommentSubmitCallback implements ResponseCallback<Void> {

	final ForumNewCommentFragment fragment;
	
	CommentSubmitCallback(ForumNewCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onResult(int resultCode, Response<Void> response) {
		// Any error is left to showErrorToast with the send-failure text, and the typed input is
		// kept so the user can send it again.
		if (!AuthProtocol.showErrorToast(fragment.getActivity(), resultCode, response,
                R.string.forum_send_fail)) {
        	fragment.messageInput.setText("");
        	ToastUtils.show(fragment.getActivity(),
        			R.string.forum_comment_success);
        	fragment.requestCommentList();
		}
	}
	
}
