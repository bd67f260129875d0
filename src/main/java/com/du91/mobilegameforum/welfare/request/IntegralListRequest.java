/*
 * Authenticated request for the integral activity list, fetched as page 1 and parsed into an
 * ActivityListParser.
 */
package com.du91.mobilegameforum.welfare.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.welfare.parser.ActivityListParser;

import org.json.JSONException;

public final class IntegralListRequest extends AuthProtocol {

    /**
     * Field initialisers run after the superclass constructor and before the rest of this
     * constructor, so pageSize is already 200 when the count parameter is added.
     */
    private int pageSize = 200;

    private IntegralListRequest(Context context) {
        super(context, "http://api.portal.example/sy/integral/list");
        this.addEncodedParam("count", String.valueOf(this.pageSize));
        this.addEncodedParam("page", String.valueOf(1));
    }

    public static IntegralListRequest create(Context context) {
        return new IntegralListRequest(context);
    }

    @Override
    protected final Object parseResponse(Object arg) throws JSONException {
        ActivityListParser parser = new ActivityListParser();
        parser.parse(arg);
        return parser;
    }
}
