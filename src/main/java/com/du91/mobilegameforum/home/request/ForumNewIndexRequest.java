/*
 * Authenticated request to the forum newindex endpoint, built only through create. parseResponse
 * turns the raw response into a HomeParser, and any JSONException from parsing reaches the caller.
 */
package com.du91.mobilegameforum.home.request;

import android.content.Context;

import com.du91.mobilegameforum.home.parser.HomeParser;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

public final class ForumNewIndexRequest extends AuthProtocol {

    private ForumNewIndexRequest(Context context) {
        super(context, "http://forum-api.example/sy/forum/newindex");
    }

    public static ForumNewIndexRequest create(Context context) {
        return new ForumNewIndexRequest(context);
    }

    @Override protected final Object parseResponse(Object obj) throws JSONException {
        HomeParser parser = new HomeParser();
        parser.parse(obj);
        return parser;
    }
}
