/*
 * Builds an AuthProtocol request that posts a comment under a post, with tid, pid and an encoded
 * message. An optional reply author id is included.
 */
package com.du91.mobilegameforum.forum.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class NewCommentRequest extends AuthProtocol {

	private NewCommentRequest(Context context, int tid, int pid, String message, int replyAuthorId) {
		super(context, "http://api.gameforum.example/sy/forum/newcomment");
		addIntParam("tid", tid);
		addIntParam("pid", pid);
		addEncodedParam("message", message);
		// replyAuthorid is sent only for positive ids, so 0 or a negative value leaves the
		// parameter out.
		if (replyAuthorId > 0) {
			addIntParam("replyAuthorid", replyAuthorId);
		}
	}

	public static NewCommentRequest create(Context context, int tid, int pid, String message, int replyAuthorId) {
		NewCommentRequest request = new NewCommentRequest(context, tid, pid, message, replyAuthorId);
		return request;
	}

	/**
	 * Always returns null, because no model is built from the reply.
	 */
	@Override
	protected Object parseResponse(Object json) {return null;}

}
