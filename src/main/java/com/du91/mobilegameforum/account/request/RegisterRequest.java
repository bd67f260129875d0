/*
 * Registers an account from a mobile number, nickname, password and code, then parses the reply
 * into a RegisterResponse for AccountToken.fromRegisterResponse.
 */
package com.du91.mobilegameforum.account.request;

import android.content.Context;

import com.du91.mobilegameforum.account.response.RegisterResponse;
import com.du91.mobilegameforum.net.AuthProtocol;

/*
 * 用户注册
 */
public final class RegisterRequest extends AuthProtocol {

	private RegisterRequest(Context context) {
		super(context, "http://api.forum.example/sy/user/register");
	}

	public static RegisterRequest create(Context context, String mobile,
			String nickName, String password, String code) {
		RegisterRequest request = new RegisterRequest(context);

		request.addEncodedParam("mobile", mobile);
		request.addEncodedParam("nickname", nickName);
		request.addEncodedParam("pwd", password);
		// The code argument is sent under the key salt, not code.
		request.addEncodedParam("salt", code);

		return request;
	}

	@Override
	protected Object parseResponse(Object response) {
		// Parsing is delegated to RegisterResponse.parse; a non-JSONObject reply throws
		// ClassCastException there.
		RegisterResponse result = new RegisterResponse();
		result.parse(response);
		return result;
	}
}
