/*
 * Handles the like request's reply by swapping the like view's click listener. On error it
 * installs a retry listener that calls doLike again. On success it sets the liked icon and
 * installs a listener that only toasts.
 */
package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;

final class LikeCallback implements ResponseCallback<Void> {

	final ForumDetailFragment fragment;
	
	LikeCallback(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onResult(int code, Response<Void> response) {
		// showErrorToast shows the failure toast itself, and its true result selects the retry
		// path.
		if(AuthProtocol.showErrorToast(this.fragment.getActivity(), code, response, R.string.forum_oper_fail)) {
			this.fragment.likeView.setOnClickListener(new LikeRetryListener(this));
        } else {
        	this.fragment.likeIcon.setBackgroundResource(R.drawable.icon_mnu_doliked);
        	this.fragment.likeView.setOnClickListener(new AlreadyLikedClickListener(this));
        }
	}
	
}
