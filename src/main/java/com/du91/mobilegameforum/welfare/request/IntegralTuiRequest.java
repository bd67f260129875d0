/*
 * Authenticated, page-based request for recommended apps, built by IntegralTuiAdapter for each
 * page it loads and parsed into an AnnouncementListParser.
 */
package com.du91.mobilegameforum.welfare.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.welfare.parser.AnnouncementListParser;

import org.json.JSONException;

public final class IntegralTuiRequest extends AuthProtocol {

    private IntegralTuiRequest(Context context, int page) {
        super(context, "http://api.portal.example/sy/integral/tui");
        this.addIntParam("page", page);
        // This count of 20 has to stay in step with IntegralTuiAdapter.hasMore, which treats 20 or
        // more results as a sign that another page exists.
        this.addIntParam("count", 20);
    }

    public static IntegralTuiRequest create(Context context, int page) {
        return new IntegralTuiRequest(context, page);
    }

    @Override
    protected final Object parseResponse(Object arg) throws JSONException {
        AnnouncementListParser parser = new AnnouncementListParser();
        parser.parse(arg);
        return parser;
    }
}
