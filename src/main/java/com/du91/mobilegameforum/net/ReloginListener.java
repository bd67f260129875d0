/*
 * Receives the outcome of the login flow that AuthProtocol opens on a token error. Success
 * re-sends the stored request; cancel hands the original failed response to its callback with
 * status 0.
 */
package com.du91.mobilegameforum.net;

import com.du91.mobilegameforum.account.utils.AccountCallback;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;

/**
 * 重新登录回调
 */
final class ReloginListener implements AccountCallback {

	final AuthProtocol owner;
	final ResponseCallback request;
	final Response response;

	ReloginListener(AuthProtocol owner, ResponseCallback request,
			Response response) {
		this.owner = owner;
		this.request = request;
		this.response = response;
	}

	@Override
	public void onSuccess() {
		// Sent again with the new login's token, not the one that failed.
		owner.setTag(null);
		owner.reset();
		owner.reRequest(request);
	}

	@Override
	public void onCancel() {
		// The callback may be null, since AuthProtocol starts the relogin flow even without one.
		if (request != null) {
			request.onResult(0, response);
		}
	}

}
