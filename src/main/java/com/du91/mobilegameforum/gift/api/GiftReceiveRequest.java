package com.du91.mobilegameforum.gift.api;

import android.content.Context;

import com.du91.mobilegameforum.gift.response.GiftRecordResponse;
import com.du91.mobilegameforum.net.AuthProtocol;

public final class GiftReceiveRequest extends AuthProtocol {
    private GiftReceiveRequest(Context context, String str, String str2, String str3, String str4) {
        super(context, "http://api.gameportal.example/sy/ka/receive");
        addEncodedParam("fid", str);
        if (str2 != null) {
            addEncodedParam("salt", str2);
        }
        if (str3 != null) {
            addEncodedParam("verifystr", str3);
        }
        if (str4 != null) {
            addEncodedParam("verifyCode", str4);
        }
    }

    public static GiftReceiveRequest newInstance(Context context, String str, String str2, String str3, String str4) {
        return new GiftReceiveRequest(context, str, str2, str3, str4);
    }

    @Override // com.du91.mobilegameforum.net.AuthProtocol
    protected final Object parseResponse(Object obj) {
        GiftRecordResponse giftRecordResponse = new GiftRecordResponse();
        giftRecordResponse.parse(obj);
        return giftRecordResponse;
    }
}
