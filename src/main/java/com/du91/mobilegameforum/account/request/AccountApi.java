/*
 * Request for the current user's info at a fixed endpoint. The JSON reply is handed to
 * UserProfileParser, whose result can feed AccountToken.fromProfile.
 */
package com.du91.mobilegameforum.account.request;

import android.content.Context;

import com.du91.mobilegameforum.personalcenter.parse.UserProfileParser;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

public final class AccountApi extends AuthProtocol {

	private AccountApi(Context context, String path) {
		super(context, path);
	}

	public static AccountApi create(Context context, String opt) {
		AccountApi api = new AccountApi(context,
				"http://api.forum.example/sy/user/info");
		// The caller's opt string becomes the request tag.
		api.setTag(opt);
		// ismore is always sent as 0 from this factory.
		api.addIntParam("ismore", 0);
		return api;
	}

	@Override
	protected Object parseResponse(Object response) throws JSONException {
		UserProfileParser p = new UserProfileParser();
		p.parse(response);
		return p;
	}
}
