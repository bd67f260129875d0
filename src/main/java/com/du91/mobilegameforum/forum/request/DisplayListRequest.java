/*
 * Builds an AuthProtocol request for one page of a forum's display list, by fid, page and filter.
 * The reply is parsed into a ForumPage for DisplayListAdapter.
 */
package com.du91.mobilegameforum.forum.request;

import android.content.Context;

import com.du91.mobilegameforum.forum.model2.ForumPage;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

public final class DisplayListRequest extends AuthProtocol {

	private DisplayListRequest(Context context, int fid, int page, String filter) {
		super(context, "http://api.gameforum.example/sy/forum/displaylist");
		addIntParam("fid", fid);
		// Page size is fixed at 20, the same threshold that DisplayListAdapter.hasMorePages uses
		// to detect the last page.
		addIntParam("count", 20);
		addIntParam("page", page);
		addEncodedParam("filter", filter);
	}

	public static DisplayListRequest create(Context context, int fid, int page, String filter) {
		DisplayListRequest request = new DisplayListRequest(context, fid, page, filter);
		return request;
	}

	@Override
	protected Object parseResponse(Object json) throws JSONException {
		ForumPage model = new ForumPage();
		model.parse(json);
		return model;
	}

}
