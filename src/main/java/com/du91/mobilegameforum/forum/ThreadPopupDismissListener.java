/*
 * Records in the thread fragment the wall-clock time, in milliseconds since the epoch, at which
 * its popup was dismissed.
 */
package com.du91.mobilegameforum.forum;

import android.widget.PopupWindow;

final class ThreadPopupDismissListener implements PopupWindow.OnDismissListener {

	final ForumThreadFragment fragment;
	
	ThreadPopupDismissListener(ForumThreadFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onDismiss() {
		fragment.lastPopupTime = System.currentTimeMillis();
	}
}
