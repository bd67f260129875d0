/*
 * Touch listener for the editor that hides the tools panel. It returns false, which leaves the
 * event to the touched view's own handling.
 */
package com.du91.mobilegameforum.forum;

import android.view.MotionEvent;
import android.view.View;

final class ThreadEditTouchListener implements View.OnTouchListener {

	final ForumNewThreadFragment fragment;
	
	ThreadEditTouchListener(ForumNewThreadFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		fragment.hideToolsPanel();
		return false;
	}

}
