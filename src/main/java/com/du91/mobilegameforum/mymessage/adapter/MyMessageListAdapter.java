/*
 * Feeds the private-message tab of my messages to LoadAdapter. Rows come from TypeAndPmItem and
 * pages from NoticeListAction with the PM type. Each response is mixed with fixed entry rows that
 * lead to the system, post and friend tabs, and paging is decided by the private messages alone.
 */
package com.du91.mobilegameforum.mymessage.adapter;

import android.content.Context;

import com.du91.mobilegameforum.AppContext;
import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.lib.request.Requester;
import com.du91.mobilegameforum.mymessage.action.NoticeListAction;
import com.du91.mobilegameforum.mymessage.model.MyMessage;
import com.du91.mobilegameforum.mymessage.model.MyMessageType;
import com.du91.mobilegameforum.mymessage.parse.MyMessageList;
import com.du91.mobilegameforum.mymessage.items.TypeAndPmItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息-私信
 * <p/>
 * 包含通知和私信
 */
public class MyMessageListAdapter extends LoadAdapter {

    public MyMessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public final ViewFactory<MyMessage> createViewHolder() {
        return new TypeAndPmItem();
    }

    @Override
    public final Requester createRequest(int currentPage) {
        return NoticeListAction.create(context, MyMessageType.PM, currentPage);
    }

    /**
     * The first page adds three fixed entry rows (system, post, friend) before the private messages, so
     * index 3 is the first PM. Their subtitles take the badge counts from AppSettings at
     * conversion time, not from this response.
     */
    @Override
    public final List parseData(Object data) {
        MyMessageList msgList = (MyMessageList) data;
        List result = new ArrayList<MyMessage>();

        // All three entry rows are rebuilt on every call, even for later pages that discard them
        // just below. Each title comes from a string resource through AppContext.
        MyMessage system = new MyMessage();
        system.iconRes = R.drawable.ico_system_message;
        system.title = AppContext.getAppContext().getString(R.string.title_mymessage_system);
        system.type = MyMessageType.SYSTEM;
        system.subtitle = AppSettings.getMainBadgeCount();
        result.add(system);

        MyMessage post = new MyMessage();
        post.iconRes = R.drawable.ico_post_message;
        post.title = AppContext.getAppContext().getString(R.string.title_mymessage_post);
        post.type = MyMessageType.MYPOST;
        post.subtitle = AppSettings.getSubBadgeCount();
        result.add(post);

        MyMessage firend = new MyMessage();
        firend.iconRes = R.drawable.ico_verify_friend;
        firend.title = AppContext.getAppContext().getString(R.string.title_mymessage_friend);
        firend.type = MyMessageType.FRIEND;
        firend.subtitle = AppSettings.getTabBadgeCount();
        result.add(firend);

        // Later pages clear the entry rows so they appear only once, at the top of the whole list.
        // On page 1 a response of 5 PMs yields 8 rows, and on page 2 the same response yields 5.
        if (getPageIndex() > 1) {
            result.clear();
        }

        for (int i = 0; i < msgList.items.size(); ++i) {
            // Every server entry is tagged PM, so the entry rows are the only ones with other
            // types.
            result.add(MyMessage.fromEntry(msgList.items.get(i),
                    MyMessageType.PM));
        }

        return result;
    }

    @Override
    public final boolean hasMore(Object data) {
        MyMessageList msgList = (MyMessageList) data;
        // Only server entries count, not the added rows. On page 1, 17 PMs make 20 rows but still
        // report no more pages.
        return msgList.items.size() >= 20;
    }

}
