/*
 * Requests the full activity list with no page or other parameter and parses the reply array with
 * ChannelListParser. ChannelListAdapter calls create for each load.
 */
package com.du91.mobilegameforum.channel.request;

import android.content.Context;

import com.du91.mobilegameforum.channel.parser.ChannelListParser;
import com.du91.mobilegameforum.net.AuthProtocol;

/**
 * 活动列表
 */
public final class ActivityListRequest extends AuthProtocol {

    private ActivityListRequest(Context context) {
        // Unlike the other activity requests, this one leaves retry at the protocol's default.
        super(context, "https://api.games.example/sy/hd/list");
    }

    public static ActivityListRequest create(Context context) {
        return new ActivityListRequest(context);
    }

    @Override
    protected Object parseResponse(Object result) {
        ChannelListParser parser = new ChannelListParser();
        parser.parse(result);
        return parser;
    }
}
