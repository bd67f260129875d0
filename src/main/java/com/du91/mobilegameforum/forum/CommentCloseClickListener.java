/*
 * Closes the comment screen by finishing the activity that hosts the new-comment fragment.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

final class CommentCloseClickListener implements View.OnClickListener {

	final ForumNewCommentFragment fragment;
	
	CommentCloseClickListener(ForumNewCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.getActivity().finish();
	}
}
