/*
 * Turns the activity detail JSON object into flat fields, plus an optional app info, a log list
 * and a reward list. ActivityViewRequest creates one per response and calls parse on it. The
 * top-level fields use opt lookups, so a missing key gives 0 or an empty string. The three nested
 * sections are read after them.
 */
package com.du91.mobilegameforum.channel.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.channel.model.ChannelAppInfo;
import com.du91.mobilegameforum.channel.model.ChannelLog;
import com.du91.mobilegameforum.channel.model.ChannelReward;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告活动详情
 */
public final class ChannelDetailParser extends AbsSerializableEntity {

    public int id;
    public int creditsPrimary;//积分1
    public int creditsSecondary;//积分2
    public int count;//参与人数
    public int type;
    public String name;//活动名字
    public String bgIcon;//顶部背景
    public String rule;//说明
    /**
     * Stays null when the response has no hd_app object.
     */
    public ChannelAppInfo app;
    /**
     * Both lists start empty and parse only appends to them, so calling parse twice on one
     * instance duplicates entries.
     */
    public ArrayList<ChannelLog> logs = new ArrayList<ChannelLog>();
    public ArrayList<ChannelReward> rewards = new ArrayList<ChannelReward>();

    public void parse(Object result) {
        JSONObject root = (JSONObject) result;

        id = root.optInt("hd_id");
        creditsPrimary = root.optInt("extcredits1");
        creditsSecondary = root.optInt("extcredits2");
        count = root.optInt("hd_count");
        type = root.optInt("hd_type");
        name = root.optString("hd_name");
        bgIcon = root.optString("hd_bgicon");
        rule = root.optString("hd_rule");
        // hd_app, hd_logs and hd_rewards are read in that order under one catch. A missing section
        // is skipped; the first entry that throws leaves that section and all later ones unparsed.
        try {
            JSONObject hdApp = root.optJSONObject("hd_app");
            if (hdApp != null) {
                app = new ChannelAppInfo();
                app.packageName = hdApp.optString("pagename");
                app.versionCode = hdApp.optString("versioncode");
                app.icon = hdApp.optString("icon");
                app.appName = hdApp.optString("appname");
                app.appInfo = hdApp.optString("appinfo");
                app.url = hdApp.optString("url");
            }

            JSONArray hdLogs = root.optJSONArray("hd_logs");
            if (hdLogs != null) {
                for (int i = 0; i < hdLogs.length(); ++i) {
                    // A non-object entry fails this cast; logs added before it stay in the list.
                    JSONObject object = (JSONObject) hdLogs.get(i);
                    ChannelLog channelLog = new ChannelLog();
                    channelLog.logName = object.optString("logname");
                    channelLog.logInfo = object.optString("loginfo");
                    // The server sends seconds, and multiplying by 1000 gives milliseconds, e.g.
                    // 1500000000 becomes 1500000000000. optLong returns a long, so the product
                    // does not overflow an int, and a missing logtime gives 0.
                    channelLog.logTime = object.optLong("logtime", 0) * 1000;
                    logs.add(channelLog);
                }
            }

            JSONArray hdRewards = root.optJSONArray("hd_rewards");
            if (hdRewards != null) {
                for (int i = 0; i < hdRewards.length(); ++i) {
                    JSONObject object = (JSONObject) hdRewards.get(i);
                    ChannelReward channelReward = new ChannelReward();
                    // rank is not set here, so every reward parsed this way keeps rank 0.
                    channelReward.parseJson(object);
                    rewards.add(channelReward);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
