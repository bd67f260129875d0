/*
 * Authenticated request by fid whose reply is parsed into a GiftCodeListResponse.
 */
package com.du91.mobilegameforum.gift.api;

import android.content.Context;

import com.du91.mobilegameforum.gift.response.GiftCodeListResponse;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

public final class TaoGiftRequest extends AuthProtocol {
    private TaoGiftRequest(Context context, String fid) {
        super(context, "http://api.gameportal.example/sy/ka/taot");
        // fid is the only parameter and is sent encoded as given.
        addEncodedParam("fid", fid);
    }

    public static TaoGiftRequest newInstance(Context context, String fid) {
        return new TaoGiftRequest(context, fid);
    }

    @Override // com.du91.mobilegameforum.net.AuthProtocol
    protected final Object parseResponse(Object obj) throws JSONException {
        // Parsing may throw JSONException, which the throws clause passes back to the code that
        // calls parseResponse.
        GiftCodeListResponse giftCodeListResponse = new GiftCodeListResponse();
        giftCodeListResponse.parse(obj);
        return giftCodeListResponse;
    }
}
