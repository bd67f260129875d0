/*
 * Builds the unencrypted request for recommendation data, sending the screen density bucket as the
 * type parameter, and turns the parsed reply into a RecommendResponse.
 */
package com.du91.mobilegameforum.loadrecommend.request;

import android.content.Context;

import com.du91.mobilegameforum.loadrecommend.response.RecommendResponse;
import com.du91.mobilegameforum.net.ContentProtocol;

import org.json.JSONException;

public final class RecommendRequest extends ContentProtocol {

    private RecommendRequest(Context context, int pixel) {
        super(context, "https://api.forum.example/v1/app/index");
        addIntParam("type", pixel);
        setEncrypt(false);
    }

    public static RecommendRequest create(Context context, int pixel) {
        return new RecommendRequest(context, pixel);
    }

    @Override
    protected final Object parseResponse(Object in) throws JSONException {
        RecommendResponse body = new RecommendResponse();
        body.parseJson(in);

        return body;
    }

}
