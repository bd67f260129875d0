/*
 * Handles finger-up touches on the username field. A release at an x beyond the field's width
 * minus 50 pixels toggles the history dropdown, and anywhere else collapses it.
 */
package com.du91.mobilegameforum.account;

import android.view.MotionEvent;
import android.view.View;

final class DropdownTouchListener implements View.OnTouchListener {
	final LoginFragment fragment;

	DropdownTouchListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// a touch on the right edge hits the dropdown icon
			if (event.getX() > (fragment.usernameEdit.getWidth()-50)) {
				fragment.showOrHideHistory();
			} else {
				fragment.collapseHistory();
			}
		}
		// Returning false leaves the event unconsumed, so the EditText still receives it for focus
		// and cursor placement.
		return false;
	}
}
