/*
 * Authenticated keyword search over gifts, sent with a page number and a fixed count of 20 and
 * parsed into a GiftListResponse.
 */
package com.du91.mobilegameforum.gift.api;

import android.content.Context;

import com.du91.mobilegameforum.gift.response.GiftListResponse;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

public final class GiftSearchRequest extends AuthProtocol {
    private GiftSearchRequest(Context context, String keyword, int page) {
        super(context, "http://api.gameportal.example/sy/search/ka");
        // The keyword is sent encoded under wd, while page and the fixed count of 20 are added as
        // integer parameters.
        addEncodedParam("wd", keyword);
        addIntParam("page", page);
        addIntParam("count", 20);
    }

    public static GiftSearchRequest newInstance(Context context, String keyword, int page) {
        return new GiftSearchRequest(context, keyword, page);
    }

    @Override // com.du91.mobilegameforum.net.AuthProtocol
    protected final Object parseResponse(Object obj) throws JSONException {
        GiftListResponse giftListResponse = new GiftListResponse();
        giftListResponse.parse(obj);
        return giftListResponse;
    }
}
