/*
 * Content-protocol request to the app down endpoint; construction goes only through create.
 * parseResponse feeds the raw response to a new AppDetailParser and returns it, and any
 * JSONException propagates to the caller.
 */
package com.du91.mobilegameforum.home.request;

import android.content.Context;

import com.du91.mobilegameforum.home.parser.AppDetailParser;
import com.du91.mobilegameforum.net.ContentProtocol;

import org.json.JSONException;

public final class AppDownRequest extends ContentProtocol {

    private AppDownRequest(Context context) {
        super(context, "https://content-api.example/v1/app/down");
    }

    public static AppDownRequest create(Context context) {
        return new AppDownRequest(context);
    }

    @Override protected final Object parseResponse(Object obj) throws JSONException {
        AppDetailParser parser = new AppDetailParser();
        parser.parse(obj);
        return parser;
    }
}
