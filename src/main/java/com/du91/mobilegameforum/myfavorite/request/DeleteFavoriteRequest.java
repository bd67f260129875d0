/*
 * Builds an authenticated request that removes one favorite by its favorite id. The response body
 * is ignored, so callers only learn success or failure through the result code.
 */
package com.du91.mobilegameforum.myfavorite.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

/**
 * 取消收藏
 */
public final class DeleteFavoriteRequest extends AuthProtocol {

    private DeleteFavoriteRequest(Context context, int favid) {
        super(context, "http://api.forum.example/sy/user/delfavorite");
        addIntParam("favid", favid);
    }

    /**
     * Both favorites fragments call this with the favId of the item the user selected.
     */
    public static DeleteFavoriteRequest create(Context context, int favid) {
        return new DeleteFavoriteRequest(context, favid);
    }

    @Override
    protected final Object parseResponse(Object object) {
        return null;
    }

}
