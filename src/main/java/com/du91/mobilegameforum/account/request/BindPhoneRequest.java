/*
 * Phone-binding request that posts to the same endpoint as BindPhoneByCodeRequest, optionally
 * sending a password along with the verification code. The reply body is discarded.
 */
package com.du91.mobilegameforum.account.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class BindPhoneRequest extends AuthProtocol {

	private BindPhoneRequest(Context context, String code, String pwd, int flag) {
		super(context, "http://api.forum.example/sy/user/bind_phone_by_vcode");
		addEncodedParam("code", code);
		// A flag of exactly 1 omits pwd; any other flag value, including 0, sends it even when it
		// is null.
		if (flag != 1)
			addEncodedParam("pwd", pwd);
	}

	public static BindPhoneRequest create(Context context, String code,
			String pwd, int flag) {
		return new BindPhoneRequest(context, code, pwd, flag);
	}

	@Override
	protected Object parseResponse(Object response) {
		return null;
	}

}
