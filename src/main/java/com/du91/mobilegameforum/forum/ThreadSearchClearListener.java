/*
 * Closes the popup, sets the search filter to an empty string and reloads the thread list without
 * a filter.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

final class ThreadSearchClearListener implements View.OnClickListener {

	final ForumThreadFragment fragment;
	
	ThreadSearchClearListener(ForumThreadFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.dismissPopup();
		fragment.filter = "";
		fragment.loadThreads();
	}
}
