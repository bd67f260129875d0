/*
 * Builds an AuthProtocol request that recommends the thread given by tid. The reply is not parsed
 * into a model.
 */
package com.du91.mobilegameforum.forum.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class RecommendRequest extends AuthProtocol {

	private RecommendRequest(Context context, int tid) {
		super(context, "http://api.gameforum.example/sy/forum/recommend");
		addIntParam("tid", tid);
	}

	public static RecommendRequest create(Context context, int tid) {
		RecommendRequest request = new RecommendRequest(context, tid);
		return request;
	}

	/**
	 * Always returns null, because no model is built from the reply.
	 */
	@Override
	protected Object parseResponse(Object json) {return null;}

}
