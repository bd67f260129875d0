/*
 * Builds an AuthProtocol request to delete an item, identified by id, tid and a type string that
 * is sent encoded.
 */
package com.du91.mobilegameforum.forum.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class DeleteRequest extends AuthProtocol {
	private DeleteRequest(Context context, int id, int tid, String type) {
		super(context, "http://api.gameforum.example/sy/forum/del");
		addIntParam("id", id);
		addIntParam("tid", tid);
		addEncodedParam("type", type);
	}

	public static DeleteRequest create(Context context, int id, int tid, String type) {
		DeleteRequest request = new DeleteRequest(context, id, tid, type);
		return request;
	}

	/**
	 * No model is built from the reply, so the result is always null.
	 */
	@Override
	protected Object parseResponse(Object json) {return null;}

}
