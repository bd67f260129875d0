/*
 * Converts the activity list JSON array into ChannelItem entries in array order, for
 * ChannelListAdapter to copy into its rows; ActivityListRequest creates and runs it.
 */
package com.du91.mobilegameforum.channel.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.channel.model.ChannelItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告活动列表
 */
public final class ChannelListParser extends AbsSerializableEntity {

    //JSON List
    public List<ChannelItem> channels = new ArrayList<ChannelItem>();

    public void parse(Object result) {
        JSONArray roots = (JSONArray) result;
        for (int i = 0; i < roots.length(); i++) {
            // Each element is expected to be an object, since every field below is read from it.
            JSONObject root = roots.optJSONObject(i);
            ChannelItem brief = new ChannelItem();
            //初始化广告
            brief.id = root.optInt("hd_id");
            brief.name = root.optString("hd_name");
            brief.info = root.optString("hd_info");
            brief.icon = root.optString("hd_icon");
            brief.type = root.optInt("hd_type");
            brief.url = root.optString("hd_url");
            // amount is the joined count that ChannelItemHolder shows; a missing key gives 0.
            brief.amount = root.optInt("hd_amount", 0);
            // Seconds become milliseconds in long arithmetic, e.g. 1600000000 becomes
            // 1600000000000; a missing key gives 0.
            brief.startTime = root.optLong("hd_starttime", 0) * 1000;
            brief.endTime = root.optLong("hd_endtime", 0) * 1000;
            channels.add(brief);
        }
    }
}
