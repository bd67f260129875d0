/*
 * Cancel button of a ConfirmDialog on the new-thread screen. Clicking only dismisses the dialog,
 * so nothing is sent and the screen stays open.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class ThreadCancelClickListener implements View.OnClickListener {

	final ForumNewThreadFragment fragment;
	final ConfirmDialog dialog;
	
	ThreadCancelClickListener(ForumNewThreadFragment fragment,
			ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
