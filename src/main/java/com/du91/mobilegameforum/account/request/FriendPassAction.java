/*
 * Posts to the user add endpoint with a target uid and a note, and optionally a plid. The reply
 * body is ignored.
 */
package com.du91.mobilegameforum.account.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class FriendPassAction extends AuthProtocol {

	private FriendPassAction(Context context, int uid, int plid, String note) {
		super(context, "http://api.forum.example/sy/user/add");
		// uid and plid go through addIntParam, while note is added with addEncodedParam.
		addIntParam("uid", uid);
		addIntParam("plid", plid);
		addEncodedParam("note", note);
	}

	/**
	 * This overload sends no plid key at all, rather than a default value.
	 */
	private FriendPassAction(Context context, int uid, String note) {
		super(context, "http://api.forum.example/sy/user/add");
		addIntParam("uid", uid);
		addEncodedParam("note", note);
	}

	public static FriendPassAction create(Context context, int uid, int plid,
			String note) {
		return new FriendPassAction(context, uid, plid, note);
	}

	/**
	 * Picks the two-parameter constructor, so plid is left out of the request.
	 */
	public static FriendPassAction create(Context context, int uid, String note) {
		return new FriendPassAction(context, uid, note);
	}

	@Override
	protected Object parseResponse(Object response) {
		return null;
	}

}
