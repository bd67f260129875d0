/*
 * Reacts to a tap on a comment's delete control. For a logged-in user it builds a confirmation
 * dialog whose yes button goes to CommentDeleteConfirmListener and whose no button goes to
 * CommentDeleteCancelListener, both sharing this listener and the dialog. With no user logged in,
 * the tap does nothing.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class CommentDeleteClickListener implements View.OnClickListener {
	final ForumDetailItem owner;
	/**
	 * Id of the post to delete, read later by CommentDeleteConfirmListener along with owner.
	 */
	int postId;

	public CommentDeleteClickListener(ForumDetailItem owner, int id) {
		this.owner = owner;
		postId = id;
	}
	
	@Override
	public void onClick(View v) {
		AccountManager accountManager = AccountManager.instance();
		if (!accountManager.isLoggedIn()) {
			return;
		} else {
			final ConfirmDialog dialog = new ConfirmDialog(owner.context, owner.context.getString(R.string.text_plz_confirm),
					owner.context.getString(R.string.forum_comment_confirm_delete));
			dialog.setYesClickListener(new CommentDeleteConfirmListener(this, dialog));
			dialog.setNoClickListener(new CommentDeleteCancelListener(this, dialog));
		}

	}
	

}
