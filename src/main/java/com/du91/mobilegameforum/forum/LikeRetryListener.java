/*
 * Set by LikeCallback after a failed like; a tap calls doLike on the same fragment again.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

final class LikeRetryListener implements View.OnClickListener {
	
	final LikeCallback callback;
	
	LikeRetryListener(LikeCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onClick(View v) {
		this.callback.fragment.doLike();
	}
	
}
