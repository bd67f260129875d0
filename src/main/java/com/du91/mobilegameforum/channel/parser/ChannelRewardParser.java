/*
 * Reads the reward granted after claiming an activity gift: icon, name, code, id and type. It uses
 * the same keys as ChannelReward.parseJson, plus recode for the code.
 */
package com.du91.mobilegameforum.channel.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;

import org.json.JSONObject;

/**
 * 活动礼包领取之后的奖励
 */
public final class ChannelRewardParser extends AbsSerializableEntity {

    public String iconUrl;
    public String name;
    public String code;
    public int id;
    public int type;

    public void parse(Object result) {
        JSONObject root = (JSONObject) result;
        iconUrl = root.optString("reicon");
        name = root.optString("rename");
        code = root.optString("recode");
        id = root.optInt("reid", 0);
        type = root.optInt("retype", 0);
    }
}
