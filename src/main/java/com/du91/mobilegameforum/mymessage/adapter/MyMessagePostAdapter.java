/*
 * Feeds the post-reply tab of my messages to LoadAdapter. Rows come from PostItem and pages from
 * NoticeListAction with the MYPOST type, and each parsed entry is turned into a MyMessage tagged
 * MYPOST. Paging continues while the server returns full pages.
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
import com.du91.mobilegameforum.mymessage.items.PostItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息-帖子
 *
 */
public class MyMessagePostAdapter extends LoadAdapter {

    public MyMessagePostAdapter(Context context) {
        super(context);
    }

    @Override
    public final ViewFactory<MyMessage> createViewHolder() {
        return new PostItem();
    }

    @Override
    public final Requester createRequest(int curPage) {
        return NoticeListAction.create(context, MyMessageType.MYPOST, curPage);
    }

    @Override
    public final List parseData(Object data) {
        MyMessageList msgList = (MyMessageList) data;
        List result = new ArrayList<MyMessage>();
        for (int i = 0; i < msgList.items.size(); ++i) {
            // The type comes from this adapter, not from the entry, so every row here is MYPOST.
            result.add(MyMessage.fromEntry(msgList.items.get(i),
                    MyMessageType.MYPOST));
        }
        return result;
    }

    @Override
    public final boolean hasMore(Object data) {
        MyMessageList msgList = (MyMessageList) data;
        // At least 20 entries means another page may follow, and 19 or fewer ends loading. A final
        // page of exactly 20 is only recognised as the end when the next response comes back
        // shorter.
        return msgList.items.size() >= 20;
    }

}
