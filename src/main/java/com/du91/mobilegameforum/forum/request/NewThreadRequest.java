/*
 * Builds an AuthProtocol request that creates a thread in forum fid, with an encoded subject,
 * message and images string. The reply is parsed into a ThreadRef.
 */
package com.du91.mobilegameforum.forum.request;

import android.content.Context;

import com.du91.mobilegameforum.forum.model2.ThreadRef;
import com.du91.mobilegameforum.net.AuthProtocol;

public final class NewThreadRequest extends AuthProtocol {

	private NewThreadRequest(Context context, int fid, String subject, String message, String images) {
		super(context, "http://api.gameforum.example/sy/forum/newthread");
		addIntParam("fid", fid);
		addEncodedParam("subject", subject);
		addEncodedParam("message", message);
		addEncodedParam("images", images);
	}

	public static NewThreadRequest create(Context context, int fid, String subject, String message, String images) {
		NewThreadRequest request = new NewThreadRequest(context, fid, subject, message, images);
		return request;
	}

	@Override
	protected Object parseResponse(Object json) {
		// A new ThreadRef is filled from the JSON for each response, and that model is the
		// request's result.
		ThreadRef model = new ThreadRef();
		model.parse(json);
		return model;
	}

}
