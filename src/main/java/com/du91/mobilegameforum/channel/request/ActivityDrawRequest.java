/*
 * Submits the contact details for a physical prize. The activity id, mobile number, recipient name
 * and address go out as parameters, and ChannelDrawParser reads the drawinfo text from the reply.
 */
package com.du91.mobilegameforum.channel.request;

import android.content.Context;

import com.du91.mobilegameforum.channel.parser.ChannelDrawParser;
import com.du91.mobilegameforum.net.AuthProtocol;

/**
 * 领取实物奖品
 *
 * 兑换的实物奖励
 */
public final class ActivityDrawRequest extends AuthProtocol {
    private ActivityDrawRequest(Context context, int hdId, String drawMobile,
                                String drawUser, String drawAddress) {
        super(context, "https://api.games.example/sy/hd/draw");
        addIntParam("hd_id", hdId);
        // The three text fields are added encoded and passed on as given; nothing here checks them
        // for empty values.
        addEncodedParam("draw_mobile", drawMobile);
        addEncodedParam("draw_user", drawUser);
        addEncodedParam("draw_address", drawAddress);
        // Retry is disabled for this submission, as it is for the claim request.
        disableRetry();
    }

    public static ActivityDrawRequest create(Context context, int hdId,
                                             String drawMobile, String drawUser, String drawAddress) {
        return new ActivityDrawRequest(context, hdId, drawMobile, drawUser, drawAddress);
    }

    @Override
    protected Object parseResponse(Object result) {
        ChannelDrawParser entity = new ChannelDrawParser();
        entity.parse(result);
        return entity;
    }

}
