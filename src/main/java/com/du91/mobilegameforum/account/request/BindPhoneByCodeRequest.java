/*
 * Sends a verification code to the phone-binding endpoint and ignores the reply body by returning
 * null.
 */
package com.du91.mobilegameforum.account.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class BindPhoneByCodeRequest extends AuthProtocol {

	private BindPhoneByCodeRequest(Context context, String code) {
		super(context, "http://api.forum.example/sy/user/bind_phone_by_vcode");
		// The code is the only parameter sent.
		addEncodedParam("code", code);
	}

	public static BindPhoneByCodeRequest create(Context context, String code) {
		return new BindPhoneByCodeRequest(context, code);
	}

	@Override
	protected Object parseResponse(Object response) {
		return null;
	}

}
