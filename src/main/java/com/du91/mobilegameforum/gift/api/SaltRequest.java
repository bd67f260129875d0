/*
 * Authenticated request that sends a gift fid and a mobile number to the salt endpoint;
 * parseResponse returns null, so no body is parsed.
 */
package com.du91.mobilegameforum.gift.api;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class SaltRequest extends AuthProtocol {
    private SaltRequest(Context context, String fid, String mobile) {
        super(context, "http://api.gameportal.example/sy/ka/getsalt");
        // Both values are added encoded, and neither is checked for null here.
        addEncodedParam("fid", fid);
        addEncodedParam("mobile", mobile);
    }

    public static SaltRequest newInstance(Context context, String fid, String mobile) {
        return new SaltRequest(context, fid, mobile);
    }

    @Override // com.du91.mobilegameforum.net.AuthProtocol
    protected final Object parseResponse(Object obj) {
        return null;
    }
}
