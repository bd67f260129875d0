/*
 * Binds the thread list to the fragment's presenter as its adapter and registers the fragment as
 * the list's progress callback.
 */
package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.view.ProgressCallback;

final class ThreadListInitRunnable implements Runnable {

	final ForumThreadFragment fragment;
	
	ThreadListInitRunnable(ForumThreadFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.threadsList.setAdapter(fragment.threadsPresenter);
		fragment.threadsList.setProgressCallback((ProgressCallback) fragment);
	}
}
