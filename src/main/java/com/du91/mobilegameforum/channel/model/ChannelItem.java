package com.du91.mobilegameforum.channel.model;

import com.du91.mobilegameforum.abs.BaseModel;

/**
 * One campaign of the campaign list. type (hd_type) picks what a tap opens: 1 web page, 2 lucky
 * wheel, 3 egg smash, 4 scratch card, 5 lucky wheel with its sponsored game. Times in milliseconds.
 */
public final class ChannelItem extends BaseModel {
    public int id;
    public String name;
    public String info;
    public String icon;
    public String url;
    public int type;
    public int amount;
    public long startTime;
    public long endTime;
}
