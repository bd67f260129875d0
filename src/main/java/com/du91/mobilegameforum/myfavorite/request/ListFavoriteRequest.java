/*
 * Builds an authenticated request for one page of the user's favorites of a given id type, and
 * parses the reply into a FavoriteListParser that is returned as the result.
 */
package com.du91.mobilegameforum.myfavorite.request;

import android.content.Context;

import com.du91.mobilegameforum.myfavorite.parser.FavoriteListParser;
import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

/**
 * 读取我的收藏列表
 */
public final class ListFavoriteRequest extends AuthProtocol {

    /**
     * The caller supplies the page number, so paging state lives outside this request.
     */
    private ListFavoriteRequest(Context context, String idType, int page) {
        super(context, "http://api.forum.example/sy/user/myfavorite");
        addEncodedParam("idtype", idType);
        addIntParam("page", page);
    }

    public static ListFavoriteRequest create(Context context, String idType, int page) {
        return new ListFavoriteRequest(context, idType, page);
    }

    @Override
    protected final Object parseResponse(Object object) throws JSONException {
        final FavoriteListParser parser = new FavoriteListParser();
        // A JSONException from parsing passes up to AuthProtocol rather than being caught here.
        parser.parse(object);

        return parser;
    }

}
