package com.du91.mobilegameforum.channel.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.channel.model.ChannelItem;
import com.du91.mobilegameforum.channel.parser.ChannelListParser;
import com.du91.mobilegameforum.channel.request.ActivityListRequest;
import com.du91.mobilegameforum.channel.view2.ChannelItemHolder;
import com.du91.mobilegameforum.lib.request.Requester;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表
 */
public class ChannelListAdapter extends LoadAdapter {

    public ChannelListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewFactory<ChannelItem> createViewHolder() {
        return new ChannelItemHolder();
    }

    @Override
    public Requester createRequest(int pageNum) {
        return ActivityListRequest.create(context);
    }

    /**
     * Copies each parsed ChannelItem field by field, in server order. Times are already in
     * milliseconds, and an empty parse gives an empty list.
     */
    @Override
    public List parseData(Object result) {
        // result is the ChannelListParser returned by ActivityListRequest.parseResponse.
        ChannelListParser parser = (ChannelListParser) result;

        //业务相关转换
        List<ChannelItem> list = new ArrayList<ChannelItem>();
        List<ChannelItem> parsers = parser.channels;
        for (int i = 0; i < parsers.size(); i++) {
            ChannelItem brief = parsers.get(i);
            ChannelItem channelItem = new ChannelItem();
            channelItem.id = brief.id;
            channelItem.name = brief.name;
            channelItem.info = brief.info;
            channelItem.icon = brief.icon;
            channelItem.type = brief.type;
            channelItem.url = brief.url;
            channelItem.startTime = brief.startTime;
            channelItem.endTime = brief.endTime;
            channelItem.amount = brief.amount;
            list.add(channelItem);
        }
        return list;
    }

    @Override
    public boolean hasMore(Object result) {
        // ActivityListRequest sends no page, so every load brings the whole list: there is never
        // another page to append.
        return false;
    }
}
