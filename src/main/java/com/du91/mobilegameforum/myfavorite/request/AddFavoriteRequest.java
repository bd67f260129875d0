/*
 * Builds an authenticated request that adds a favorite, identified by an id and an id type. The
 * reply body is discarded, because parseResponse always returns null.
 */
package com.du91.mobilegameforum.myfavorite.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

/**
 * 添加收藏
 */
public final class AddFavoriteRequest extends AuthProtocol {

    private AddFavoriteRequest(Context context, int id, String idType) {
        super(context, "http://api.forum.example/sy/user/addfavorite");
        addIntParam("id", id);
        addEncodedParam("idtype", idType);
    }

    /**
     * The constructor is private, so this factory is the only way to create the request.
     */
    public static AddFavoriteRequest create(Context context, int id, String idType) {
        return new AddFavoriteRequest(context, id, idType);
    }

    @Override
    protected final Object parseResponse(Object object) {
        return null;
    }

}
