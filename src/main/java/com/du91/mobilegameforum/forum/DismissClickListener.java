/*
 * Closes the ConfirmDialog it was built with when the bound view is clicked. It does nothing else
 * to the new-comment fragment it also holds.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class DismissClickListener implements View.OnClickListener {

	final ForumNewCommentFragment fragment;
	final ConfirmDialog dialog;
	
	DismissClickListener(ForumNewCommentFragment fragment, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
	
}
