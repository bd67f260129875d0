/*
 * Authenticated request to the forum home endpoint, built only through create. The raw response is
 * parsed into a ForumGroupListParser, and that parser is returned as the result.
 */
package com.du91.mobilegameforum.home.request;

import android.content.Context;

import com.du91.mobilegameforum.home.parser.ForumGroupListParser;
import com.du91.mobilegameforum.net.AuthProtocol;

public final class ForumHomeRequest extends AuthProtocol {

    private ForumHomeRequest(Context context) {
        super(context, "http://forum-api.example/sy/forum/home");
    }

    public static ForumHomeRequest create(Context context) {
        return new ForumHomeRequest(context);
    }

    @Override protected final Object parseResponse(Object obj) {
        ForumGroupListParser parser = new ForumGroupListParser();
        parser.parse(obj);
        return parser;
    }
}
