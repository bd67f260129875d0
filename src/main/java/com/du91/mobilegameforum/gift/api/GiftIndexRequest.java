/*
 * Authenticated request for the gift index of one type, parsed into a GiftHomeResponse; a
 * JSONException from parsing is declared, not caught.
 */
package com.du91.mobilegameforum.gift.api;

import android.content.Context;

import com.du91.mobilegameforum.gift.response.GiftHomeResponse;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

public final class GiftIndexRequest extends AuthProtocol {
    private GiftIndexRequest(Context context, String type) {
        super(context, "http://api.gameportal.example/sy/ka/index");
        // type is sent as an encoded parameter exactly as given.
        addEncodedParam("type", type);
    }

    public static GiftIndexRequest newInstance(Context context, String type) {
        return new GiftIndexRequest(context, type);
    }

    @Override // com.du91.mobilegameforum.net.AuthProtocol
    protected final Object parseResponse(Object obj) throws JSONException {
        GiftHomeResponse giftHomeResponse = new GiftHomeResponse();
        giftHomeResponse.parse(obj);
        return giftHomeResponse;
    }
}
