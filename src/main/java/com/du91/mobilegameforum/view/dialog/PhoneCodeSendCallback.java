/*
 * Handles the SaltRequest response that sends a verification code. On success it records the phone
 * number in the dialog, starts a 60-second countdown on the send button and moves focus to the
 * code field.
 */
package com.du91.mobilegameforum.view.dialog;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;

final class PhoneCodeSendCallback implements ResponseCallback<Void> {
	
	final PhoneValidateDialog dialog;
	final String phone;

	PhoneCodeSendCallback(PhoneValidateDialog dialog, String phoneNumber) {
		this.dialog = dialog;
		this.phone = phoneNumber;
	}

	@Override
	public void onResult(int status, Response<Void> response) {
		if (dialog.progressTip != null) {
			dialog.progressTip.dismiss();
		}
		
		// showErrorToast returns true when it showed an error, so the countdown starts only on
		// success.
		if (!AuthProtocol.showErrorToast(dialog.context, status, response, R.string.gift_error_fail)) {
			dialog.phoneNumber = phone;
			// 进入倒计时
			dialog.countdown = 60;
			// Removing pending runs first stops two countdown loops from ticking at once. The 10
			// ms delay makes the first tick come almost at once.
			dialog.handler.removeCallbacks(dialog.countdownTask);
			dialog.handler.postDelayed(dialog.countdownTask, 10);
			
			dialog.codeEdit.requestFocus();
		}
	}
}
