/*
 * Builds an AuthProtocol request that removes the forum given by fid from favorites. The reply is
 * not parsed into a model.
 */
package com.du91.mobilegameforum.forum.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class FavoriteDelRequest extends AuthProtocol {

	private FavoriteDelRequest(Context context, int fid) {
		super(context, "http://api.gameforum.example/sy/forum/favdel");
		addIntParam("fid", fid);
	}

	public static FavoriteDelRequest create(Context context, int fid) {
		FavoriteDelRequest request = new FavoriteDelRequest(context, fid);
		return request;
	}

	/**
	 * Always returns null, because no model is built from the reply.
	 */
	@Override
	protected Object parseResponse(Object json) {return null;}

}
