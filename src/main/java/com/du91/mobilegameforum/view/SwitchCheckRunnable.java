/*
 * Deferred call that sets a SwitchButton to the checked state captured at construction.
 */
package com.du91.mobilegameforum.view;

final class SwitchCheckRunnable implements Runnable {

	final SwitchButton switchButton;
	final boolean checked;
	
	SwitchCheckRunnable (SwitchButton switchButton, boolean checked) {
		this.switchButton = switchButton;
		this.checked = checked;
	}

	@Override
	public final void run() {
		switchButton.setChecked(checked);
	}

}
