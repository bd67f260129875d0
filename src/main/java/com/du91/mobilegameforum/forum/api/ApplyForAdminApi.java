/*
 * Sends a moderator application, with fid as an int and the reason as an encoded parameter.
 * Callers use create, then request, which passes their callback to execute.
 */
package com.du91.mobilegameforum.forum.api;

import android.content.Context;
import android.util.SparseArray;

import com.du91.mobilegameforum.lib.request.RequestHandle;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;

/**
 * Asks to become a moderator of forum fid, with the reason in message (sy/forum/applyadmin).
 */
public final class ApplyForAdminApi extends AuthProtocol {

	private ApplyForAdminApi(Context context, String content, int forumId) {
		super(context, "http://api.gameforum.example/sy/forum/applyadmin");
		addIntParam("fid", forumId);
		addEncodedParam("message", content);
	}

	public static ApplyForAdminApi create(Context context, String content, int forumId) {
		return new ApplyForAdminApi(context, content, forumId);
	}

	public SparseArray<RequestHandle> request(ResponseCallback callback) {
		return execute(callback);
	}

	/**
	 * Every reply body parses to null, so only the result code means anything to callers.
	 */
	@Override
	protected Object parseResponse(Object json) {return null;}

}
