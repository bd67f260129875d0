package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.StringUtils2;
import com.du91.mobilegameforum.lib.util.ToastUtils2;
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
		// Empty input shows a toast and returns before dismissing, so the dialog stays open.
		if (!StringUtils2.isEmpty(key)) {
			fragment.jumpPage = Integer.parseInt(key);
		} else {
			ToastUtils2.show(fragment.getActivity(), R.string.forum_need_jump_value);
			return;
		}

		dialog.toggleKeyboard();
		dialog.dismiss();
		
		boolean result = false;
		
		// The current page sits at item 0. Any other page goes to its offset plus one.
		if (fragment.currentPage == fragment.jumpPage) {
			fragment.viewPagerController.setCurrentItem(0);
			result = true;
		} else if (fragment.minPage > 0 && fragment.maxPage > 0) {
			if (fragment.sortOrder == 0) {
				if (fragment.jumpPage >= fragment.minPage && fragment.jumpPage <= fragment.maxPage) {
					int fakeIndex = ForumDetailFragment.getPageOffset(fragment, fragment.jumpPage);
					fragment.viewPagerController.setCurrentItem(fakeIndex + 1);
					result = true;
				} else {
					result = false;
				}
			} else {
				// For a non-zero sortOrder the bounds are reversed: with minPage 10 and maxPage 3,
				// pages 3 to 10 pass.
				if (fragment.jumpPage <= fragment.minPage && fragment.jumpPage >= fragment.maxPage) {
					int fakeIndex = ForumDetailFragment.getPageOffset(fragment, fragment.jumpPage);
					fragment.viewPagerController.setCurrentItem(fakeIndex + 1);
					result = true;
				} else {
					result = false;
				}
			}
		} else {
			result = false;
		}
		
		if (!result) {
			ForumDetailFragment.showJumpError(fragment, fragment.threadId,
					fragment.sortOrder, fragment.jumpPage,
					fragment.pageCount, fragment.pageSize);
		}
		
		// Cleared after every attempt, whether or not the jump succeeded.
		fragment.jumpPage = 0;
	}

}
