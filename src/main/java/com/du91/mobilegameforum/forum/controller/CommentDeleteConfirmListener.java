/*
 * Carries out a confirmed comment deletion. It reads the post id from the
 * CommentDeleteClickListener and the thread id from that listener's owner, sends a DeleteRequest
 * of kind "comment", then dismisses the dialog.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.forum.request.DeleteRequest;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class CommentDeleteConfirmListener implements View.OnClickListener {
	final CommentDeleteClickListener deleteListener;
	final ConfirmDialog dialog;

	CommentDeleteConfirmListener(CommentDeleteClickListener listener, ConfirmDialog dialog) {
		this.deleteListener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The request runs with a null callback, so nothing here waits for or inspects the
		// server's answer before the following steps run.
		DeleteRequest.create(deleteListener.owner.context, deleteListener.postId, deleteListener.owner.detail.threadId, "comment").execute((ResponseCallback) null);
		dialog.dismiss();
		// Opens the thread again and then refreshes the owning row.
		ForumDetailActivity.startThread(deleteListener.owner.context, deleteListener.owner.detail.threadId);
		ForumDetailItem.refresh(deleteListener.owner);
	}
}
