/*
 * Authenticated request that adds no parameters of its own; parseResponse feeds the raw response
 * to a new SearchAdParser and returns that parser, so callers cast the result to SearchAdParser.
 */
package com.du91.mobilegameforum.search.protocol;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.search.parser.SearchAdParser;

import org.json.JSONException;

public final class SearchNewRequest extends AuthProtocol {

	private SearchNewRequest(Context context) {
		super(context, "https://api.gameforum.example/sy/search/newshow");
	}

	public static SearchNewRequest create(Context context) {
		return new SearchNewRequest(context);
	}

	@Override
	protected Object parseResponse(Object response) throws JSONException {
		final SearchAdParser parser = new SearchAdParser();
		parser.parse(response);
		return parser;
	}
}
