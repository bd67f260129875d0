/*
 * Gives the SMS verification view on ModifyPhoneNumberConfirmActivity an empty user id, the
 * trimmed phone field text read at call time, and a fixed endpoint URL as the bind token.
 */
package com.du91.mobilegameforum.account;

import com.du91.mobilegameforum.view.VerificationInfoProvider;

final class ModifyPhoneConfirmSmsParams implements VerificationInfoProvider {
    final ModifyPhoneNumberConfirmActivity activity;
	
	ModifyPhoneConfirmSmsParams(ModifyPhoneNumberConfirmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final String getUserId() {
		return "";
	}

	@Override
	public final String getPhone() {
		return activity.phoneEdit.getText().toString().trim();
	}

	@Override
	public final String getBindToken() {
		return "http://api.forum.example/sy/user/send_phone_bind_code";
	}

}
