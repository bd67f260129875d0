/*
 * Gives the verification view the user id "repwd", the phone that RetrievePasswordConfirmActivity
 * read from its Intent (null if that extra was absent), and a fixed endpoint URL returned as the
 * bind token.
 */
package com.du91.mobilegameforum.account;

import com.du91.mobilegameforum.view.VerificationInfoProvider;

final class RetrievePasswordSmsParams implements VerificationInfoProvider {
	final RetrievePasswordConfirmActivity activity;
	
	RetrievePasswordSmsParams(RetrievePasswordConfirmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final String getUserId() {
		return "repwd";
	}

	@Override
	public final String getPhone() {
		return activity.phone;
	}

	@Override
	public final String getBindToken() {
		return "http://api.forum.example/sy/user/getsalt";
	}

}
