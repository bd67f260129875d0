/*
 * Authenticated request for one gift's details by fid, parsed into a GiftDetailResponse.
 */
package com.du91.mobilegameforum.gift.api;

import android.content.Context;

import com.du91.mobilegameforum.gift.response.GiftDetailResponse;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

public final class GiftInfoRequest extends AuthProtocol {
    private GiftInfoRequest(Context context, String fid) {
        super(context, "http://api.gameportal.example/sy/ka/info");
        // fid is the only parameter and goes encoded.
        addEncodedParam("fid", fid);
    }

    public static GiftInfoRequest newInstance(Context context, String fid) {
        return new GiftInfoRequest(context, fid);
    }

    @Override // com.du91.mobilegameforum.net.AuthProtocol
    protected final Object parseResponse(Object obj) throws JSONException {
        // A JSONException from parse goes back to the code that calls parseResponse and is not
        // handled here.
        GiftDetailResponse giftDetailResponse = new GiftDetailResponse();
        giftDetailResponse.parse(obj);
        return giftDetailResponse;
    }
}
