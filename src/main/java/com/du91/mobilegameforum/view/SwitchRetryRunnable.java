/*
 * Per-frame animation loop for SwitchButton: while animating is true, it runs one animationStep
 * and reposts itself through FramePoster.
 */
package com.du91.mobilegameforum.view;

final class SwitchRetryRunnable implements Runnable {

	final SwitchButton switchButton;
	
	SwitchRetryRunnable(SwitchButton switchButton) {
		this.switchButton = switchButton;
	}

	@Override
	public final void run() {
		if (switchButton.animating) {
			switchButton.animationStep();
			FramePoster.post(this);
		}
	}

}
