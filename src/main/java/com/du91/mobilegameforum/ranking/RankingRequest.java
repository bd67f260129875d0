/*
 * Authenticated request for one ranking board. The constructor sets the endpoint and adds the
 * board type as the encoded "type" parameter, and parseResponse turns the reply body into a
 * RankingResponse.
 */
package com.du91.mobilegameforum.ranking;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

import org.json.JSONException;

public final class RankingRequest extends AuthProtocol {

    private RankingRequest(Context context, String rankType) {
        super(context, "http://api.gameforum.example/sy/rank/list");
        addEncodedParam("type", rankType);
    }

    public static RankingRequest create(Context context, String rankType) {
        return new RankingRequest(context, rankType);
    }

    @Override
    protected final Object parseResponse(Object body) throws JSONException {
        RankingResponse response = new RankingResponse();
        // A JSONException from parse is passed on to the caller of parseResponse.
        response.parse(body);
        return response;
    }
}
