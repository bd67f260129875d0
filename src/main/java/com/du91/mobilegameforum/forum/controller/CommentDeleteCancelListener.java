/*
 * Dismisses the delete-confirmation dialog it was built with when its button is tapped, leaving
 * the comment untouched; the delete listener passed in is only stored.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class CommentDeleteCancelListener implements View.OnClickListener {

	final CommentDeleteClickListener deleteListener;
	final ConfirmDialog dialog;

	CommentDeleteCancelListener(CommentDeleteClickListener clickListener, ConfirmDialog confirmDialog) {
		this.deleteListener = clickListener;
		this.dialog = confirmDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
