package com.du91.mobilegameforum.gift.api;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class SaltRequest extends AuthProtocol {
    private SaltRequest(Context context, String str, String str2) {
        super(context, "http://api.gameportal.example/sy/ka/getsalt");
        addEncodedParam("fid", str);
        addEncodedParam("mobile", str2);
    }

    public static SaltRequest newInstance(Context context, String str, String str2) {
        return new SaltRequest(context, str, str2);
    }

    @Override // com.du91.mobilegameforum.net.AuthProtocol
    protected final Object parseResponse(Object obj) {
        return null;
    }
}
