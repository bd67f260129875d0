/*
 * Handler that the verification view uses only to post delayed countdown tasks; handleMessage
 * ignores every message.
 */
package com.du91.mobilegameforum.view;

import android.os.Handler;
import android.os.Message;

final class VerificationHandler extends Handler {
	final VerificationCodeView verificationCodeView;
	VerificationHandler(VerificationCodeView verificationCodeView) {
		this.verificationCodeView = verificationCodeView;
	}
	@Override
	public final void handleMessage(Message msg) {
	}

}
