/*
 * Deferred call that performs a click on a SwitchButton.
 */
package com.du91.mobilegameforum.view;

final class SwitchClickRunnable implements Runnable {

	final SwitchButton switchButton;
	
	SwitchClickRunnable(SwitchButton b) {
		switchButton = b;
	}
	

	@Override
	public final void run() {
		switchButton.performClick();
	}
	

}
