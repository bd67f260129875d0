/*
 * Runs once a second to tick the verification code countdown. Each run redraws the button with the
 * current value, then decrements it and posts itself again on the view's handler.
 */
package com.du91.mobilegameforum.view;

final class CountdownRunnable implements Runnable {

	final VerificationCodeView verificationCodeView;
	
	CountdownRunnable(VerificationCodeView verificationCodeView) {
		this.verificationCodeView = verificationCodeView;
	}
	@Override
	public final void run() {
		VerificationCodeView.updateCountdownButton(verificationCodeView, verificationCodeView.countdown);
		// The check uses the value before the decrement. When countdown is 1, the button shows 1
		// and the task posts again. The next run shows 0, which makes the button clickable, and
		// posts once more. The run after that shows -1 and stops, leaving countdown at -2.
		if (verificationCodeView.countdown-- >= 0) {
			verificationCodeView.handler.postDelayed(verificationCodeView.countdownTask, 1000);
		}
	}

}
