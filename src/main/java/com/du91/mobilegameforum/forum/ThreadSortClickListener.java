/*
 * Popup item click that closes the popup, resets forumId to the parent forum id and reloads the
 * threads.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

final class ThreadSortClickListener implements View.OnClickListener {

	final ForumThreadFragment fragment;
	
	ThreadSortClickListener(ForumThreadFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.dismissPopup();
		fragment.forumId = fragment.parentForumId;
		fragment.loadThreads();
	}
}
