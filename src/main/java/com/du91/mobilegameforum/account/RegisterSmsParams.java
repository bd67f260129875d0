/*
 * When a registration SMS code is requested, RegisterActivity's verification view gets the user id
 * "reg", the trimmed phone field text, and RegisterActivity.SEND_CODE_URL as the bind token.
 */
package com.du91.mobilegameforum.account;

import com.du91.mobilegameforum.view.VerificationInfoProvider;

final class RegisterSmsParams implements VerificationInfoProvider {
	final RegisterActivity activity;

	RegisterSmsParams(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final String getUserId() {
		return "reg";
	}

	@Override
	public final String getPhone() {
		return activity.phoneEdit.getText().toString().trim();
	}

	@Override
	public final String getBindToken() {
		return RegisterActivity.SEND_CODE_URL;
	}

}
