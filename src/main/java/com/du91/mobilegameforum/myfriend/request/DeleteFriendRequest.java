/*
 * Builds an authenticated request to remove a friend by uid. An optional second factory also sends
 * a "plid" value alongside the uid. Both constructors are private, so instances come only from the
 * two create methods.
 */
package com.du91.mobilegameforum.myfriend.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

/**
 * 删除好友
 */
public final class DeleteFriendRequest extends AuthProtocol {
    private DeleteFriendRequest(Context context, int uid) {
        super(context, "http://api.service.example/sy/user/delfriend");
        addIntParam("uid", uid);
    }

    /**
     * Same endpoint and uid as the one-argument form, with "plid" added as an extra integer
     * parameter.
     */
    private DeleteFriendRequest(Context context, int uid, int plid) {
        super(context, "http://api.service.example/sy/user/delfriend");
        addIntParam("uid", uid);
        addIntParam("plid", plid);
    }

    public static DeleteFriendRequest create(Context context, int uid) {
        return new DeleteFriendRequest(context, uid);
    }

    public static DeleteFriendRequest create(Context context, int uid, int plid) {
        return new DeleteFriendRequest(context, uid, plid);
    }

    /**
     * No response body is parsed, so the result is always null.
     */
    @Override
    protected final Object parseResponse(final Object data) {
        return null;
    }
}
