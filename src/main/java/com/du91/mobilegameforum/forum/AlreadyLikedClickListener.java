/*
 * LikeCallback installs this listener after a like succeeds. A tap only shows the already-liked
 * toast, so it sends no second like request.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.ToastUtils;

final class AlreadyLikedClickListener implements View.OnClickListener {

	final LikeCallback callback;
	
	AlreadyLikedClickListener(LikeCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onClick(View v) {
		ToastUtils.show(this.callback.fragment.getActivity(), R.string.forum_alread_dolike);
	}
	
}
