/*
 * Sends an activity id to claim its gift, with retry disabled, and parses the reply into a
 * ChannelRewardParser that holds the granted reward.
 */
package com.du91.mobilegameforum.channel.request;

import android.content.Context;

import com.du91.mobilegameforum.channel.parser.ChannelRewardParser;
import com.du91.mobilegameforum.net.AuthProtocol;

/**
 * 领取活动礼包
 */
public final class ActivityApplyRequest extends AuthProtocol {

    private ActivityApplyRequest(Context context, int hdId) {
        super(context, "https://api.games.example/sy/hd/apply");
        addIntParam("hd_id", hdId);
        // With retry off, a failed claim is not sent again by this request.
        disableRetry();
    }

    public static ActivityApplyRequest create(Context context, int hdId) {
        return new ActivityApplyRequest(context, hdId);
    }

    @Override
    protected Object parseResponse(Object result) {
        ChannelRewardParser parser = new ChannelRewardParser();
        parser.parse(result);
        return parser;
    }
}
