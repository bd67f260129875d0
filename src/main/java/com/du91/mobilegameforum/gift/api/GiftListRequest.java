package com.du91.mobilegameforum.gift.api;

import android.content.Context;

import com.du91.mobilegameforum.gift.response.GiftForumResponse;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

public final class GiftListRequest extends AuthProtocol {
    private GiftListRequest(Context context, int i, int i2, int i3) {
        super(context, "http://api.gameportal.example/sy/ka/list");
        addIntParam("fid", Integer.valueOf(i));
        if (i2 > 0) {
            addIntParam("fkaid", Integer.valueOf(i2));
        }
        addIntParam("count", Integer.valueOf(20));
        addIntParam("page", Integer.valueOf(i3));
    }

    public static GiftListRequest newInstance(Context context, int i, int i2, int i3) {
        return new GiftListRequest(context, i, i2, i3);
    }

    @Override // com.du91.mobilegameforum.net.AuthProtocol
    protected final Object parseResponse(Object obj) throws JSONException {
        GiftForumResponse giftForumResponse = new GiftForumResponse();
        giftForumResponse.parse(obj);
        return giftForumResponse;
    }
}
