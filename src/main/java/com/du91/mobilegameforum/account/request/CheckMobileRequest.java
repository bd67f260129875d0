/*
 * Queries the phone-check endpoint for a mobile number and parses the uid and mobile echoed back
 * into a CheckMobileResponse.
 */
package com.du91.mobilegameforum.account.request;

import android.content.Context;

import com.du91.mobilegameforum.account.response.CheckMobileResponse;
import com.du91.mobilegameforum.net.AuthProtocol;

/*
 * 验证手机号请求
 */
public final class CheckMobileRequest extends AuthProtocol {

	private CheckMobileRequest(Context context, String mobile) {
		super(context, "http://api.forum.example/sy/user/checkmobile");
		addEncodedParam("mobile", mobile);
	}

	public static CheckMobileRequest create(Context context, String mobile) {
		return new CheckMobileRequest(context, mobile);
	}

	@Override
	protected Object parseResponse(Object response) {
		// The uid stays a String here, unlike the long uid in the login responses.
		CheckMobileResponse result = new CheckMobileResponse();
		result.parse(response);
		return result;
	}

}
