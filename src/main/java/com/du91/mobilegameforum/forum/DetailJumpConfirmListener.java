/*
 * Confirm button of the page-jump dialog. It reads the typed page number and asks the detail list
 * to load that page.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.view.dialog.InputDialog;

final class DetailJumpConfirmListener implements View.OnClickListener {

	final ForumDetailFragment fragment;
	final InputDialog dialog;
	
	DetailJumpConfirmListener(ForumDetailFragment fragment, InputDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		String key = dialog.getInputText().toString();
		// Empty input keeps the dialog open and shows a toast that asks for a value.
		if (StringUtils.isEmpty(key)) {
			ToastUtils.show(fragment.getActivity(), R.string.forum_need_jump_value);
			return;
		}

		// The keyboard is toggled before the dismissal, the same way the cancel button does it.
		dialog.toggleKeyboard();
		dialog.dismiss();
		// The input takes digits only; the list shows that page of the thread.
		fragment.pageLoadLayout.loadPage(Integer.parseInt(key));
	}

}
