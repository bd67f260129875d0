/*
 * Builds an AuthProtocol request that posts a reply to thread tid, with an encoded message and
 * images string. The reply is parsed into a ThreadExtra.
 */
package com.du91.mobilegameforum.forum.request;

import android.content.Context;

import com.du91.mobilegameforum.forum.model2.ThreadExtra;
import com.du91.mobilegameforum.net.AuthProtocol;

public final class NewReplyRequest extends AuthProtocol {

	private NewReplyRequest(Context context, int tid, String message, String images) {
		super(context, "http://api.gameforum.example/sy/forum/newreply");
		addIntParam("tid", tid);
		addEncodedParam("message", message);
		addEncodedParam("images", images);
	}

	public static NewReplyRequest create(Context context, int tid, String message, String images) {
		NewReplyRequest request = new NewReplyRequest(context, tid, message, images);
		return request;
	}

	@Override
	protected Object parseResponse(Object json) {
		// A new ThreadExtra is filled from the JSON for each response, and that model is the
		// request's result.
		ThreadExtra model = new ThreadExtra();
		model.parse(json);
		return model;
	}

}
