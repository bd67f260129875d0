/*
 * Cancel button of the page-jump input dialog. It toggles the soft keyboard and then dismisses the
 * dialog, without loading any page.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.InputDialog;

final class DetailJumpCancelListener implements View.OnClickListener {

	final ForumDetailFragment fragment;
	final InputDialog dialog;
	
	DetailJumpCancelListener(ForumDetailFragment fragment, InputDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.toggleKeyboard();
		dialog.dismiss();
	}
}
