/*
 * Builds an authenticated call for an activity's linked app, sending the activity id, package name
 * and version code. The response goes to a fresh ChannelSummaryParser.
 */
package com.du91.mobilegameforum.channel.request;

import android.content.Context;

import com.du91.mobilegameforum.channel.parser.ChannelSummaryParser;
import com.du91.mobilegameforum.net.AuthProtocol;

/**
 * 活动关联应用信息
 */
public final class ActivityAppRequest extends AuthProtocol {

    private ActivityAppRequest(Context context, int hdId, String pageName, String versionCode) {
        super(context, "https://api.games.example/sy/hd/app");
        addIntParam("hd_id", hdId);
        // The text parameters go through addEncodedParam, while the id uses addIntParam.
        addEncodedParam("pagename", pageName);
        addEncodedParam("versioncode", versionCode);
        // Retry is turned off here, as in every activity request except the list request.
        disableRetry();
    }

    public static ActivityAppRequest create(Context context, int hdId, String pageName, String versionCode) {
        return new ActivityAppRequest(context, hdId, pageName, versionCode);
    }

    @Override
    protected Object parseResponse(Object result) {
        ChannelSummaryParser parser = new ChannelSummaryParser();
        parser.parse(result);
        return parser;
    }
}
