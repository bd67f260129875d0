/*
 * Resets a password for a mobile number by sending the number, a salt value and the new password.
 * The reply body is ignored.
 */
package com.du91.mobilegameforum.account.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

/*
 * 找回密码请求
 */
public final class RecoveryRequest extends AuthProtocol {

	private RecoveryRequest(Context context, String mobile, String salt,
			String password) {
		super(context, "http://api.forum.example/sy/user/recovery");
		addEncodedParam("mobile", mobile);
		// The salt value goes under the key salt, the same key RegisterRequest uses for its code
		// argument.
		addEncodedParam("salt", salt);
		addEncodedParam("pwd", password);
	}

	public static RecoveryRequest create(Context context, String mobile,
			String salt, String password) {
		return new RecoveryRequest(context, mobile, salt, password);
	}

	@Override
	protected Object parseResponse(Object response) {
		return null;
	}

}
