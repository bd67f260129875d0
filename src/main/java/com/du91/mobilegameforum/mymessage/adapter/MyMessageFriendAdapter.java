/*
 * Feeds the friend tab's paged message list to the shared LoadAdapter. Each row is built by a
 * FriendItem. Each page is requested through NoticeListAction with the FRIEND type and the page
 * number supplied by the base class. The parsed MyMessageList entries are turned into MyMessage
 * objects tagged FRIEND, and the entry count of the same response decides whether more pages are
 * reported.
 */
package com.du91.mobilegameforum.mymessage.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.request.Requester;
import com.du91.mobilegameforum.mymessage.action.NoticeListAction;
import com.du91.mobilegameforum.mymessage.model.MyMessage;
import com.du91.mobilegameforum.mymessage.model.MyMessageType;
import com.du91.mobilegameforum.mymessage.parse.MyMessageList;
import com.du91.mobilegameforum.mymessage.items.FriendItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息-好友
 *
 */
public class MyMessageFriendAdapter extends LoadAdapter {

    public MyMessageFriendAdapter(Context context) {
        super(context);
    }

    @Override
    public final ViewFactory<MyMessage> createViewHolder() {
        return new FriendItem();
    }

    @Override
    public final Requester createRequest(int curPage) {
        return NoticeListAction.create(context, MyMessageType.FRIEND, curPage);
    }

    @Override
    public final List parseData(Object data) {
        MyMessageList msgList = (MyMessageList) data;
        List result = new ArrayList<MyMessage>();
        for (int i = 0; i < msgList.items.size(); ++i) {
            // Every entry is tagged FRIEND whatever the server sent, so an empty response gives an
            // empty list.
            result.add(MyMessage.fromEntry(msgList.items.get(i),
                    MyMessageType.FRIEND));
        }
        return result;
    }

    @Override
    public final boolean hasMore(Object data) {
        MyMessageList msgList = (MyMessageList) data;
        // A page of 20 or more entries reports more and 19 ends paging. A last page of exactly 20
        // still reports more, so the end is only seen on a shorter page.
        return msgList.items.size() >= 20;
    }

}
