/*
 * Sends an authenticated request about the profile of the user given by uid, sent as "touid". The
 * response yields no parsed object.
 */
package com.du91.mobilegameforum.personalcenter.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class ProfileViewsRequest extends AuthProtocol {
    private ProfileViewsRequest(Context context, int uid) {
        super(context, "http://api.forum.example/sy/user/views");
        addIntParam("touid", uid);
    }

    public static ProfileViewsRequest create(Context context, int uid) {
        return new ProfileViewsRequest(context, uid);
    }

    @Override
    protected final Object parseResponse(Object data) {
        // Callers receive null, so only the outcome of the call itself matters.
        return null;
    }
}
