/*
 * Click handler for a button of a ConfirmDialog on the new-comment screen. Clicking dismisses that
 * dialog and does nothing else.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class CommentDialogDismissListener implements View.OnClickListener {

	final ForumNewCommentFragment fragment;
	final ConfirmDialog dialog;
	
	CommentDialogDismissListener(ForumNewCommentFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
