/*
 * Authenticated request to the search tshow endpoint, built only through create. The raw response
 * is parsed into an AppListParser, the same type the topic callback binds.
 */
package com.du91.mobilegameforum.home.request;

import android.content.Context;

import com.du91.mobilegameforum.home.parser.AppListParser;
import com.du91.mobilegameforum.net.AuthProtocol;

public final class SearchShowRequest extends AuthProtocol {

    private SearchShowRequest(Context context) {
        super(context, "http://forum-api.example/sy/search/tshow");
    }

    public static SearchShowRequest create(Context context) {
        return new SearchShowRequest(context);
    }

    @Override protected final Object parseResponse(Object obj) {
        AppListParser parser = new AppListParser();
        parser.parse(obj);
        return parser;
    }
}
