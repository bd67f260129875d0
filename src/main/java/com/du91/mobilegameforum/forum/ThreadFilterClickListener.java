/*
 * Popup item click that closes the popup, writes the sort type given at construction into the
 * fragment's forumId and reloads the thread list.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

final class ThreadFilterClickListener implements View.OnClickListener {
	
	final ForumThreadFragment fragment;
	private int sortType;

	public ThreadFilterClickListener(ForumThreadFragment fragment, int sortType) {
        this.fragment = fragment;
		this.sortType = sortType;
    }

    @Override
	public final void onClick(View v) {
		fragment.dismissPopup();
		fragment.forumId = sortType;
		fragment.loadThreads();
	}
}
