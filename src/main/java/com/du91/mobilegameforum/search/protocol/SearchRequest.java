/*
 * Authenticated, cached search request that the list adapters create once per page. The
 * constructor adds the encoded keyword and type, the page number and a fixed count of 20, and
 * parseResponse returns a filled SearchResultParser that the adapters cast back to read forums or
 * threads.
 */
package com.du91.mobilegameforum.search.protocol;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.search.parser.SearchResultParser;

import org.json.JSONException;

public final class SearchRequest extends AuthProtocol {

	// 建立搜索请求
	// type: game thread
	// wd: key word
	// page: cur page
	private SearchRequest(Context context, String type, String keyword, int page) {

		super(context, "https://api.gameforum.example/sy/search/index");

		addEncodedParam("wd", keyword);
		addEncodedParam("type", type);
		addIntParam("page", page);
		// 20 is the page size that both adapters' hasMore compares against.
		addIntParam("count", 20);

	}

	public static SearchRequest create(Context context, String type,
			String keyword, int page) {
		return new SearchRequest(context, type, keyword, page);
	}

	@Override
	protected boolean shouldCache() {
		return true;
	}

	@Override
	protected Object parseResponse(Object response) throws JSONException {
		final SearchResultParser parser = new SearchResultParser();
		parser.parse(response);
		return parser;
	}
}
