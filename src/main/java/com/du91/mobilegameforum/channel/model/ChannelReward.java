/*
 * Holds one activity reward. parseJson fills it from a JSON object, and compareTo orders rewards
 * by ascending rank.
 */
package com.du91.mobilegameforum.channel.model;

import com.du91.mobilegameforum.abs.BaseModel;

import org.json.JSONObject;

/**
 * 活动奖励
 */
public final class ChannelReward extends BaseModel implements Comparable {
    public int rewardId;//奖励Id
    public int rewardType;//奖励类型
    public String rewardName;//奖励名字
    public String rewardIcon;//奖励图标
    /**
     * parseJson never sets rank, so it stays 0 unless other code assigns it.
     */
    public int rank;//排序

    public final void parseJson(JSONObject jsonObject) {
        rewardName = jsonObject.optString("rename");
        rewardIcon = jsonObject.optString("reicon");
        rewardId = jsonObject.optInt("reid", 0);
        rewardType = jsonObject.optInt("retype", 0);
    }

    @Override
    public int compareTo(Object o) {
        ChannelReward previous = (ChannelReward) o;
        // Subtraction gives a negative result when this rank is lower, e.g. 2 - 5 = -3 puts this
        // reward first.
        return this.rank - previous.rank;
    }
}
