/*
 * Click handler for the code button. On each click it reads the phone, bind token and user id from
 * the info provider and starts a code request. Without a provider a click does nothing.
 */
package com.du91.mobilegameforum.view;

import android.view.View;

final class VerificationClickListener implements View.OnClickListener {

	final VerificationCodeView verificationCodeView;
	
	VerificationClickListener(VerificationCodeView verificationCodeView) {
		this.verificationCodeView = verificationCodeView;
	}
	@Override
	public final void onClick(View v) {
		if (verificationCodeView.infoProvider != null) {
			// The values are copied into the view's fields because requestVerificationCode reads
			// them from there.
			verificationCodeView.phone = verificationCodeView.infoProvider.getPhone();
			verificationCodeView.bindToken = verificationCodeView.infoProvider.getBindToken();
			verificationCodeView.userId = verificationCodeView.infoProvider.getUserId();
			VerificationCodeView.requestVerificationCode(verificationCodeView);
		}
	}

}
