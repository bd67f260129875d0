/*
 * Builds an AuthProtocol request that adds the forum given by fid to favorites. The reply is not
 * parsed into a model.
 */
package com.du91.mobilegameforum.forum.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class FavoriteAddRequest extends AuthProtocol {

	private FavoriteAddRequest(Context context, int fid) {
		super(context, "http://api.gameforum.example/sy/forum/favadd");
		addIntParam("fid", fid);
	}

	public static FavoriteAddRequest create(Context context, int fid) {
		FavoriteAddRequest request = new FavoriteAddRequest(context, fid);
		return request;
	}

	/**
	 * Always returns null, because no model is built from the reply.
	 */
	@Override
	protected Object parseResponse(Object json) {return null;}

}
