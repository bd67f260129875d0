/*
 * Toggles the soft keyboard for InputDialog, which posts this runnable 100 ms after calling
 * show().
 */
package com.du91.mobilegameforum.view.dialog;

import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
	
	final InputDialog owner;

	ShowKeyboardRunnable(InputDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
