/*
 * Sends a verification code to the phone-unbinding endpoint and discards the reply by returning
 * null.
 */
package com.du91.mobilegameforum.account.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class UnbindPhoneRequest extends AuthProtocol {

	private UnbindPhoneRequest(Context context, String code) {
		super(context, "http://api.forum.example/sy/user/unbind_phone_by_vcode");
		// The code is the only parameter sent.
		addEncodedParam("code", code);
	}

	public static UnbindPhoneRequest create(Context context, String code) {
		return new UnbindPhoneRequest(context, code);
	}

	@Override
	protected Object parseResponse(Object response) {
		return null;
	}

}
