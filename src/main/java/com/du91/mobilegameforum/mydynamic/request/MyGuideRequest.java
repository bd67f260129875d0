/*
 * An authenticated request for the myguide endpoint, reachable only through the newRequest
 * factories. Each factory adds type and page, and the four-argument form also adds uid between
 * them. parseResponse turns the raw response into a DynamicThreadParser, which the list adapters
 * cast back from Object.
 */
package com.du91.mobilegameforum.mydynamic.request;

import android.content.Context;

import com.du91.mobilegameforum.mydynamic.parser.DynamicThreadParser;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

public final class MyGuideRequest extends AuthProtocol {

    private MyGuideRequest(Context context, String type, int page) {
        super(context, "http://api.forum.example/sy/user/myguide");
        // type is added as an encoded parameter; the adapters pass "reply" or "thread".
        addEncodedParam("type", type);
        addIntParam("page", page);
    }

    private MyGuideRequest(Context context, String type, int uid, int page) {
        super(context, "http://api.forum.example/sy/user/myguide");
        addEncodedParam("type", type);
        // Only this overload sends uid; the adapters use the one without it.
        addIntParam("uid", uid);
        addIntParam("page", page);
    }

    public static MyGuideRequest newRequest(Context context, String type, int page) {
        return new MyGuideRequest(context, type, page);
    }

    public static MyGuideRequest newRequest(Context context, String type, int uid, int page) {
        return new MyGuideRequest(context, type, uid, page);
    }

    @Override
    protected final Object parseResponse(Object obj) throws JSONException {
        // A new parser is made for each response. A JSONException from parse propagates to the
        // caller because this method declares it.
        DynamicThreadParser parser = new DynamicThreadParser();
        parser.parse(obj);

        // Returned as Object, but both adapters cast it to DynamicThreadParser, so returning
        // another type would break their parseData and hasMore.
        return parser;
    }
}
