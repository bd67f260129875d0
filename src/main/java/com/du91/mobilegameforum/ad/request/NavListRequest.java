/*
 * Builds a request to the navigation list endpoint with nav_id fixed at 1 and encryption turned
 * off. The reply is parsed into a BannerListParser holding the banners.
 */
package com.du91.mobilegameforum.ad.request;

import android.content.Context;

import com.du91.mobilegameforum.ad.parser.BannerListParser;
import com.du91.mobilegameforum.net.ContentProtocol;

import org.json.JSONException;

/**
 * 平台导航请求
 */
public final class NavListRequest extends ContentProtocol {

    private NavListRequest(final Context context) {
        super(context, "https://api-yuedu.18183.com/v1/nav/list");
        addIntParam("nav_id", 1);
        setEncrypt(false);
    }

    public static NavListRequest create(final Context context) {
        return new NavListRequest(context);
    }

    @Override
    protected final Object parseResponse(Object response) throws JSONException {
        // A reply without a "list" array makes parseJson throw JSONException, which leaves this
        // method uncaught.
        BannerListParser parser = new BannerListParser();
        parser.parseJson(response);
        return parser;
    }

}
