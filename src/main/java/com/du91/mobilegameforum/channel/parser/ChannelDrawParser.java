/*
 * Reads the single drawinfo string from the draw response, giving an empty string when the key is
 * absent.
 */
package com.du91.mobilegameforum.channel.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;

import org.json.JSONObject;

/**
 * 领取实物奖品
 *
 * 兑换的实物奖励
 */
public final class ChannelDrawParser extends AbsSerializableEntity {

    public String drawInfo;

    public void parse(Object result) {
        JSONObject root = (JSONObject) result;
        drawInfo = root.optString("drawinfo");
    }
}
