/*
 * Password login: sends username and password with grant_type "password", then parses the reply
 * into a LoginResponse for AccountToken.fromLoginResponse.
 */
package com.du91.mobilegameforum.account.request;

import android.content.Context;

import com.du91.mobilegameforum.account.response.LoginResponse;
import com.du91.mobilegameforum.net.AuthProtocol;

/*
 * 用户登录
 */
public final class LoginRequest extends AuthProtocol {

	private LoginRequest(Context context) {
		super(context, "http://api.forum.example/sy/user/login");
	}

	public static LoginRequest create(Context context, String username,
			String password) {
		LoginRequest request = new LoginRequest(context);

		// trim() throws NullPointerException on a null username or password. It also strips
		// leading and trailing spaces from the password, so " abc " is sent as "abc".
		request.addEncodedParam("username", username.trim());
		request.addEncodedParam("password", password.trim());
		request.addEncodedParam("grant_type", "password");

		return request;
	}

	@Override
	protected Object parseResponse(Object response) {
		LoginResponse result = new LoginResponse();
		result.parse(response);
		return result;
	}
}
