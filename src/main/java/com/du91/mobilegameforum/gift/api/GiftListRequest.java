/*
 * Authenticated paged request for a forum's gift list, parsed into a GiftForumResponse.
 */
package com.du91.mobilegameforum.gift.api;

import android.content.Context;

import com.du91.mobilegameforum.gift.response.GiftForumResponse;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

public final class GiftListRequest extends AuthProtocol {
    private GiftListRequest(Context context, int fid, int fkaid, int page) {
        super(context, "http://api.gameportal.example/sy/ka/list");
        addIntParam("fid", fid);
        // fkaid is optional and is left out when zero or negative; with fkaid 0 only fid, count
        // and page are sent.
        if (fkaid > 0) {
            addIntParam("fkaid", fkaid);
        }
        // The page size is fixed at 20 entries per request; callers choose only the page.
        addIntParam("count", 20);
        addIntParam("page", page);
    }

    public static GiftListRequest newInstance(Context context, int fid, int fkaid, int page) {
        return new GiftListRequest(context, fid, fkaid, page);
    }

    @Override // com.du91.mobilegameforum.net.AuthProtocol
    protected final Object parseResponse(Object obj) throws JSONException {
        GiftForumResponse giftForumResponse = new GiftForumResponse();
        giftForumResponse.parse(obj);
        return giftForumResponse;
    }
}
