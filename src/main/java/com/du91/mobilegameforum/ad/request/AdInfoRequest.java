/*
 * Builds a request to the ad info endpoint with ad_type as an int parameter and encryption turned
 * off. The response is parsed into an AdInfoParser.
 */
package com.du91.mobilegameforum.ad.request;

import android.content.Context;

import com.du91.mobilegameforum.ad.parser.AdInfoParser;
import com.du91.mobilegameforum.net.ContentProtocol;

/**
 * 广告信息请求
 */
public final class AdInfoRequest extends ContentProtocol {

    private AdInfoRequest(final Context context,int adType) {
        super(context, "https://api-yuedu.18183.com/v1/ad/info");
        addIntParam("ad_type", adType);
        setEncrypt(false);
    }

    public static AdInfoRequest create(final Context context, int adType) {
        // The only way to build one, since the constructor is private.
        return new AdInfoRequest(context,adType);
    }

    @Override
    protected final Object parseResponse(Object response) {
        AdInfoParser parser = new AdInfoParser();
        parser.parseJson(response);
        return parser;
    }
}
