package com.du91.mobilegameforum.gift.api;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

import java.util.Map;

public final class FatGiftInfoRequest extends AuthProtocol {
    private FatGiftInfoRequest(Context context, String str, Map<String, String> map) {
        super(context, "http://api.gameportal.example/sy/ka/fatinfo");
        addEncodedParam("fid", str);
        if (map != null) {
            for (String str2 : map.keySet()) {
                addEncodedParam(str2, map.get(str2));
            }
        }
    }

    public static FatGiftInfoRequest newInstance(Context context, String str, Map<String, String> map) {
        return new FatGiftInfoRequest(context, str, map);
    }

    @Override // com.du91.mobilegameforum.net.AuthProtocol
    protected final Object parseResponse(Object obj) {
        return null;
    }
}
