/*
 * Requests one page of the visitor log through AuthProtocol and turns the response into a
 * VisitorListParser. FlowerLogAdapter reads that parser's visitors as rows.
 */
package com.du91.mobilegameforum.personalcenter.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.personalcenter.parse.VisitorListParser;

import org.json.JSONException;

public final class ViewLogRequest extends AuthProtocol {
    private ViewLogRequest(Context context, int page) {
        super(context, "http://api.forum.example/sy/user/viewlog");
        addIntParam("page", page);
        // The count is fixed at 20, matching the threshold in FlowerLogAdapter.hasMore; change
        // both together or paging stops early or runs one page too far.
        addIntParam("count", 20);
    }

    public static ViewLogRequest create(Context context, int page) {
        return new ViewLogRequest(context, page);
    }

    @Override
    protected final Object parseResponse(Object data) throws JSONException {
        VisitorListParser parser = new VisitorListParser();
        // A JSONException from parse propagates to the caller.
        parser.parse(data);
        return parser;
    }
}
