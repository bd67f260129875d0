/*
 * Fetches one activity's detail, sending its id and a logshow value, and parses the reply object
 * into ChannelDetailParser.
 */
package com.du91.mobilegameforum.channel.request;

import android.content.Context;

import com.du91.mobilegameforum.channel.parser.ChannelDetailParser;
import com.du91.mobilegameforum.net.AuthProtocol;

/**
 * 活动详情
 */
public final class ActivityViewRequest extends AuthProtocol {

    private ActivityViewRequest(Context context, int hdId, int logShow) {
        super(context, "https://api.games.example/sy/hd/view");
        addIntParam("hd_id", hdId);
        addIntParam("logshow", logShow);
        disableRetry();
    }

    public static ActivityViewRequest create(Context context, int hdId) {
        // create always passes logshow 1; createWithLog lets the caller choose another value.
        return new ActivityViewRequest(context, hdId, 1);
    }

    public static ActivityViewRequest createWithLog(Context context, int hdId, int logShow) {
        return new ActivityViewRequest(context, hdId, logShow);
    }

    @Override
    protected Object parseResponse(Object result) {
        // A new parser is made per response, since ChannelDetailParser only appends to its lists.
        ChannelDetailParser parser = new ChannelDetailParser();
        parser.parse(result);
        return parser;
    }
}
