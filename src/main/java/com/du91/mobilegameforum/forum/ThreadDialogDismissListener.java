/*
 * Click handler on the new-thread screen that dismisses the given ConfirmDialog, the same single
 * step the cancel listener takes.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class ThreadDialogDismissListener implements View.OnClickListener {

	final ForumNewThreadFragment fragment;
	final ConfirmDialog dialog;
	
	ThreadDialogDismissListener(ForumNewThreadFragment fragment,
			ConfirmDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
