/*
 * Searches for users by keyword through an authenticated call. The reply is parsed into the same
 * FriendListParser shape as the friend list, so FindFriendAdapter can read it the same way.
 */
package com.du91.mobilegameforum.myfriend.request;

import android.content.Context;

import com.du91.mobilegameforum.myfriend.parser.FriendListParser;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

/**
 * 搜索好友
 */
public final class SearchFriendRequest extends AuthProtocol {
    /**
     * Only the encoded keyword is sent. With no page parameter, the search always returns a single
     * page.
     */
    private SearchFriendRequest(Context context, String keyword) {
        super(context, "http://api.service.example/sy/search/friend");
        addEncodedParam("wd", keyword);
    }

    public static SearchFriendRequest create(Context context, String keyword) {
        return new SearchFriendRequest(context, keyword);
    }

    @Override
    protected final Object parseResponse(final Object data) throws JSONException {
        FriendListParser response = new FriendListParser();
        response.parse(data);
        return response;
    }
}
