/*
 * Authenticated request for an integral activity, identified by its actid and pagename; the
 * constructor is private, so instances come from create. parseResponse feeds the raw response to a
 * new CreditInfoParser and returns that parser, letting JSON errors propagate as JSONException.
 */
package com.du91.mobilegameforum.welfare.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.welfare.parser.CreditInfoParser;

import org.json.JSONException;

public final class IntegralActiveRequest extends AuthProtocol {

    private IntegralActiveRequest(Context context, int actId, String pageName) {
        super(context, "http://api.portal.example/sy/integral/active");
        this.addIntParam("actid", actId);
        this.addEncodedParam("pagename", pageName);
    }

    public static IntegralActiveRequest create(Context context, int actId, String pageName) {
        return new IntegralActiveRequest(context, actId, pageName);
    }

    @Override
    protected final Object parseResponse(Object arg) throws JSONException {
        CreditInfoParser parser = new CreditInfoParser();
        parser.parse(arg);
        return parser;
    }
}
