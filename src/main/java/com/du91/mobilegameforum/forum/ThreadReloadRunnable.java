/*
 * Runnable that asks the thread fragment to show its new-post button.
 */
package com.du91.mobilegameforum.forum;

final class ThreadReloadRunnable implements Runnable {

	final ForumThreadFragment fragment;
	
	ThreadReloadRunnable(ForumThreadFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.showNewPostButton();
	}
}
