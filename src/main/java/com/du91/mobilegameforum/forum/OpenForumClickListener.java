/*
 * Opens a forum info screen through startForum with the fixed id 29, using the current forum info
 * activity as the context.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

final class OpenForumClickListener implements View.OnClickListener {

	final ForumInfoActivity activity;
	
	OpenForumClickListener(ForumInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ForumInfoActivity.startForum(this.activity, 29);
	}
	
}
