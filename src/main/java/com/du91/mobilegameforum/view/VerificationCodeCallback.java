/*
 * Handles the response to the code request. It always dismisses the progress tip first. When
 * AuthProtocol.showErrorToast returns false for the code and response, it restarts the 60-second
 * countdown.
 */
package com.du91.mobilegameforum.view;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.net.AuthProtocol;

final class VerificationCodeCallback implements ResponseCallback<Void> {

	final VerificationCodeView verificationCodeView;
	
	VerificationCodeCallback(VerificationCodeView verificationCodeView) {
		this.verificationCodeView = verificationCodeView;
	}
	@Override
	public final void onResult(int code, Response<Void> response) {
		if (verificationCodeView.progressTip != null) {
			verificationCodeView.progressTip.dismiss();
		}
		// R.string.user_info_bind_failed is the fallback message passed to showErrorToast.
		if (!AuthProtocol.showErrorToast(verificationCodeView.context, code, response, R.string.user_info_bind_failed)) {
			if (verificationCodeView.listener != null) {
				VerificationListener verificationListener = verificationCodeView.listener;
			}
			VerificationCodeView.resetCountdown(verificationCodeView);
			// Any countdown task already queued is removed before posting, so two countdown chains
			// never run at once and tick the number down twice a second.
			verificationCodeView.handler.removeCallbacks(verificationCodeView.countdownTask);
			verificationCodeView.handler.postDelayed(verificationCodeView.countdownTask, 10);
			if (verificationCodeView.listener != null) {
				VerificationListener verificationListener = verificationCodeView.listener;
			}
		}
	}

}
