/*
 * Ends a session by sending its user token to the logout endpoint; the reply body is ignored.
 */
package com.du91.mobilegameforum.account.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class LogoutRequester extends AuthProtocol {

	private LogoutRequester(Context context, String token) {
		super(context, "http://api.forum.example/sy/user/logout");
		addEncodedParam("usertoken", token);
		// Called in the constructor, so every logout request built here is created with retry
		// disabled.
		disableRetry();
	}

	public static LogoutRequester create(Context context, String token) {
		return new LogoutRequester(context, token);
	}

	@Override
	protected Object parseResponse(Object response) {
		return null;
	}

}
