/*
 * Requests one page of the credit log through AuthProtocol and turns the response into a
 * ThreadListParser. CreditLogAdapter reads that parser's threads as rows.
 */
package com.du91.mobilegameforum.personalcenter.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.personalcenter.parse.ThreadListParser;

import org.json.JSONException;

public final class CreditLogRequest extends AuthProtocol {
    private CreditLogRequest(Context context, int page) {
        super(context, "http://api.forum.example/sy/user/creditlog");
        addIntParam("page", page);
        // The count is fixed at 20, the same size CreditLogAdapter.hasMore uses to decide whether
        // another page exists; changing one without the other breaks paging.
        addIntParam("count", 20);
    }

    public static CreditLogRequest create(Context context, int page) {
        return new CreditLogRequest(context, page);
    }

    @Override
    protected final Object parseResponse(Object data) throws JSONException {
        ThreadListParser parser = new ThreadListParser();
        // A JSONException from parse propagates out of parseResponse to the caller.
        parser.parse(data);
        return parser;
    }
}
