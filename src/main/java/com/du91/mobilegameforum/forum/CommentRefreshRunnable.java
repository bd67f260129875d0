package com.du91.mobilegameforum.forum;

/**
 * Reloads the comment list whenever this runnable is run.
 */
final class CommentRefreshRunnable implements Runnable {

	final ForumNewCommentFragment fragment;
	
	CommentRefreshRunnable(ForumNewCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		fragment.commentsList.onPullDown();
	}
}
