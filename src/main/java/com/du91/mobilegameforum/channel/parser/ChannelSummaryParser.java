/*
 * Reads the app info text and participant count from the activity app response; missing keys give
 * an empty string and 0.
 */
package com.du91.mobilegameforum.channel.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;

import org.json.JSONObject;

/**
 * 活动关联应用信息
 */
public final class ChannelSummaryParser extends AbsSerializableEntity {

    public String appInfo;//游戏信息
    public int hdCount;

    public void parse(Object result) {
        JSONObject root = (JSONObject) result;
        appInfo = root.optString("appinfo");
        hdCount = root.optInt("hd_count");
    }
}
