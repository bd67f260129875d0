/*
 * QQ login: sends the webauth and saltkey values, then maps the JSON reply into a QqLoginResponse.
 * That response feeds AccountToken.fromQqResponse.
 */
package com.du91.mobilegameforum.account.request;

import android.content.Context;

import com.du91.mobilegameforum.account.response.QqLoginResponse;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONObject;

/*
 * 用户登录
 */
public final class QqLoginRequest extends AuthProtocol {

	private QqLoginRequest(Context context) {
		super(context, "http://api.forum.example/sy/user/webqq");
	}

	public static QqLoginRequest create(Context context, String webAuth,
			String saltKey) {
		QqLoginRequest request = new QqLoginRequest(context);

		// Both values are required by this factory; nothing else is sent.
		request.addEncodedParam("webauth", webAuth);
		request.addEncodedParam("saltkey", saltKey);

		return request;
	}

	@Override
	protected Object parseResponse(Object response) {
		QqLoginResponse result = new QqLoginResponse();

		// A reply that is not a JSONObject throws ClassCastException here.
		JSONObject res = ((JSONObject) response);
		// Missing keys fall back to the org.json defaults: "" for strings, 0 for numbers and false
		// for updatecredit.
		result.token = res.optString("usertoken");
		result.uid = res.optLong("uid");
		result.expires = res.optLong("expires");
		result.username = res.optString("username");
		result.nickname = res.optString("nickname");
		result.extCredits1 = res.optLong("extcredits1");
		result.extCredits2 = res.optLong("extcredits2");
		result.expiresIn = res.optLong("expires_in");
		// The avatar URL is derived from uid through AvatarUrlUtil, not read from the reply.
		result.uidString = AvatarUrlUtil.getAvatarUrl(res.optLong("uid"));
		result.updateCredit = res.optBoolean("updatecredit");
		result.ext1 = res.optInt("ext1");
		result.ext2 = res.optInt("ext2");
		result.vip = res.optInt("vip", 0);
		result.verify = res.optInt("verify", 0);
		// A missing adminid yields 0, which isAdmin reads as non-admin.
		result.adminId = res.optInt("adminid", 0);


		return result;
	}
}
