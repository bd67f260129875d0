/*
 * Fetches one page of the user's friend list through an authenticated call, sending the page
 * number and an encoded keyword. parseResponse turns the reply into a FriendListParser, which
 * FriendListAdapter casts and reads.
 */
package com.du91.mobilegameforum.myfriend.request;

import android.content.Context;

import com.du91.mobilegameforum.myfriend.parser.FriendListParser;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

/**
 * 好友列表
 */
public final class FriendListRequest extends AuthProtocol {
    private FriendListRequest(Context context, int page, String keyword) {
        super(context, "http://api.service.example/sy/user/friend");
        addIntParam("page", page);
        // The keyword goes through addEncodedParam, while the page number goes through
        // addIntParam.
        addEncodedParam("wd", keyword);
    }

    public static FriendListRequest create(Context context, int page, String keyword) {
        return new FriendListRequest(context, page, keyword);
    }

    @Override
    protected final Object parseResponse(final Object data) throws JSONException {
        FriendListParser response = new FriendListParser();
        response.parse(data);
        return response;
    }
}
