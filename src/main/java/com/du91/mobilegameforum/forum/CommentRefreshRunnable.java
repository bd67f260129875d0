package com.du91.mobilegameforum.forum;

/**
 * Calls refresh(2) on the comment list whenever this runnable is run.
 */
final class CommentRefreshRunnable implements Runnable {

	final ForumNewCommentFragment fragment;
	
	CommentRefreshRunnable(ForumNewCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.commentsList.refresh(2);
	}
}
