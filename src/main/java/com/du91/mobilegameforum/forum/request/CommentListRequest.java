/*
 * Builds an AuthProtocol request for one page of comments under a pid, sending pid and page. The
 * JSON reply is parsed into a ThreadList, which CommentPageAdapter reads.
 */
package com.du91.mobilegameforum.forum.request;

import android.content.Context;

import com.du91.mobilegameforum.forum.model2.ThreadList;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

public final class CommentListRequest extends AuthProtocol {

	private CommentListRequest(Context context, int pid, int page) {
		super(context, "http://api.gameforum.example/sy/forum/comment");
		addIntParam("pid", pid);
		addIntParam("page", page);
	}

	public static CommentListRequest create(Context context, int pid, int page) {
		CommentListRequest request = new CommentListRequest(context, pid, page);
		return request;
	}

	@Override
	protected Object parseResponse(Object json) throws JSONException {
		// A new ThreadList is filled for each response, and any JSONException from parsing passes
		// to the caller.
		ThreadList model = new ThreadList();
		model.parse(json);
		return model;
	}

}
