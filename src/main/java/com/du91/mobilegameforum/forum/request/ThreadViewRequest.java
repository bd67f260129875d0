/*
 * Builds an AuthProtocol request for one page of a thread's posts. It sends tid, ordertype,
 * postno, authorid, page and pid, and parses the reply into the ThreadDetail that
 * ThreadPageAdapter reads.
 */
package com.du91.mobilegameforum.forum.request;

import android.content.Context;

import com.du91.mobilegameforum.forum.model2.ThreadDetail;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

public final class ThreadViewRequest extends AuthProtocol {

	private ThreadViewRequest(Context context, int tid, int ordertype, int postno, int authorid, int page, int pid) {
		super(context, "http://api.gameforum.example/sy/forum/viewthread");
		addIntParam("tid", tid);
		addIntParam("ordertype", ordertype);
		addIntParam("postno", postno);
		addIntParam("authorid", authorid);
		// page and pid are separate parameters, and both are always sent even when 0.
		addIntParam("page", page);
		addIntParam("pid", pid);
	}

	public static ThreadViewRequest create(Context context, int tid, int ordertype, int postno, int authorid,
	                                       int page, int pid) {
		ThreadViewRequest request = new ThreadViewRequest(context, tid, ordertype, postno, authorid, page, pid);
		return request;
	}

	@Override
	protected Object parseResponse(Object json) throws JSONException {
		ThreadDetail model = new ThreadDetail();
		model.parse(json);
		return model;
	}

}
