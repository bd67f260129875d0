/*
 * Sets up the comment list when run. It builds a CommentPageAdapter for the fragment's post,
 * attaches it to the list and registers the fragment as the list's progress callback.
 */
package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.forum.adapter.CommentPageAdapter;

final class ForumNewCommentInitTask implements Runnable {

	final ForumNewCommentFragment fragment;
	
	ForumNewCommentInitTask(ForumNewCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		// The fragment and its post must already exist, because post.postId is read here. The
		// fragment is also passed as the adapter's third argument.
		this.fragment.adapter = new CommentPageAdapter(this.fragment.getActivity(), this.fragment.post.postId, this.fragment);
		this.fragment.commentsList.setAdapter(this.fragment.adapter);
		this.fragment.commentsList.setProgressCallback(this.fragment);
	}
	
}
