/*
 * Authenticated request that claims a gift by fid, optionally carrying a salt, verify string and
 * verify code, and parses the reply into a GiftRecordResponse for SubmitResultCallback.
 */
package com.du91.mobilegameforum.gift.api;

import android.content.Context;

import com.du91.mobilegameforum.gift.response.GiftRecordResponse;
import com.du91.mobilegameforum.net.AuthProtocol;

public final class GiftReceiveRequest extends AuthProtocol {
    private GiftReceiveRequest(Context context, String fid, String salt, String verifyStr, String verifyCode) {
        super(context, "http://api.gameportal.example/sy/ka/receive");
        addEncodedParam("fid", fid);
        // Each optional value is left out when null; SubmitClickListener passes a null salt, so
        // its request carries fid, verifystr and verifyCode.
        if (salt != null) {
            addEncodedParam("salt", salt);
        }
        if (verifyStr != null) {
            addEncodedParam("verifystr", verifyStr);
        }
        if (verifyCode != null) {
            // The key keeps its mixed-case spelling verifyCode, unlike the lower-case verifystr
            // above.
            addEncodedParam("verifyCode", verifyCode);
        }
    }

    public static GiftReceiveRequest newInstance(Context context, String fid, String salt, String verifyStr, String verifyCode) {
        return new GiftReceiveRequest(context, fid, salt, verifyStr, verifyCode);
    }

    @Override // com.du91.mobilegameforum.net.AuthProtocol
    protected final Object parseResponse(Object obj) {
        GiftRecordResponse giftRecordResponse = new GiftRecordResponse();
        giftRecordResponse.parse(obj);
        return giftRecordResponse;
    }
}
