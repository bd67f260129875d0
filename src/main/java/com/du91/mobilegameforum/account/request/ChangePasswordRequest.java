/*
 * Submits a password change with the old and new passwords. The reply body is discarded, since
 * parseResponse returns null.
 */
package com.du91.mobilegameforum.account.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class ChangePasswordRequest extends AuthProtocol {

	private ChangePasswordRequest(Context context, String oldPassword,
			String newPassword) {
		super(context, "http://api.forum.example/sy/user/password");
		addEncodedParam("oldpassword", oldPassword);
		// The new password fills both newpassword and newpassword2, so a confirmation field is
		// always satisfied from the single value passed in.
		addEncodedParam("newpassword", newPassword);
		addEncodedParam("newpassword2", newPassword);
	}

	public static ChangePasswordRequest create(Context context,
			String oldPassword, String newPassword) {
		return new ChangePasswordRequest(context, oldPassword, newPassword);
	}

	@Override
	protected Object parseResponse(Object response) {
		return null;
	}

}
