/*
 * Supplies the replies list to the shared paging adapter. createRequest asks MyGuideRequest for a
 * "reply" page, whose parsed result is a DynamicThreadParser. parseData returns that parser's
 * threads, hasMore decides whether to ask for the next page, and createViewHolder gives one
 * ReplyItemHolder per row.
 */
package com.du91.mobilegameforum.mydynamic.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.request.Requester;
import com.du91.mobilegameforum.mydynamic.holder.ReplyItemHolder;
import com.du91.mobilegameforum.mydynamic.model.DynamicItem;
import com.du91.mobilegameforum.mydynamic.parser.DynamicThreadParser;
import com.du91.mobilegameforum.mydynamic.request.MyGuideRequest;

import java.util.List;

public class MyReplyAdapter extends LoadAdapter {

    public MyReplyAdapter(Context context) {
        super(context);
    }

    @Override
    public final ViewFactory<DynamicItem> createViewHolder() {
        return new ReplyItemHolder();
    }

    @Override
    public final Requester createRequest(int page) {
        // Uses the three-argument factory, so only type and page are sent and no uid.
        return MyGuideRequest.newRequest(context, "reply", page);
    }

    @Override
    public final List parseData(Object data) {
        // data must be the DynamicThreadParser that MyGuideRequest.parseResponse returns; any
        // other type fails the cast with ClassCastException.
        return ((DynamicThreadParser)data).threads;
    }

    // the server pages /sy/user/myguide at 20; a shorter page is the last one
    @Override
    public final boolean hasMore(Object data) {
        // With 20 rows this is true and with 19 it is false. A final page of exactly 20 costs one
        // more request, whose shorter or empty list ends loading.
        return ((DynamicThreadParser)data).threads.size() >= 20;
    }
}
