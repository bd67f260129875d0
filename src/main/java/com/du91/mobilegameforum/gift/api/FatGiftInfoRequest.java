/*
 * Authenticated request for a gift by fid with optional extra parameters; parseResponse returns
 * null, so callers get no parsed body.
 */
package com.du91.mobilegameforum.gift.api;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

import java.util.Map;

public final class FatGiftInfoRequest extends AuthProtocol {
    private FatGiftInfoRequest(Context context, String fid, Map<String, String> map) {
        super(context, "http://api.gameportal.example/sy/ka/fatinfo");
        addEncodedParam("fid", fid);
        // A null map adds only fid; otherwise each entry is added encoded after fid, in the map's
        // own key order, so {a=1} yields fid then a.
        if (map != null) {
            for (String key : map.keySet()) {
                addEncodedParam(key, map.get(key));
            }
        }
    }

    public static FatGiftInfoRequest newInstance(Context context, String fid, Map<String, String> map) {
        return new FatGiftInfoRequest(context, fid, map);
    }

    @Override // com.du91.mobilegameforum.net.AuthProtocol
    protected final Object parseResponse(Object obj) {
        return null;
    }
}
