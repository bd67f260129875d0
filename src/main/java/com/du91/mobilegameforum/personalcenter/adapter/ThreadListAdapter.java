/*
 * Plugs one user's started threads into LoadAdapter's paged list. Each page is fetched through
 * MyGuideRequest with the "thread" kind and the stored uid, and parsed into a DynamicThreadParser.
 * Its threads become the rows, and ThreadItemViewHolder draws each one.
 */
package com.du91.mobilegameforum.personalcenter.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.request.Requester;
import com.du91.mobilegameforum.mydynamic.model.DynamicItem;
import com.du91.mobilegameforum.mydynamic.parser.DynamicThreadParser;
import com.du91.mobilegameforum.mydynamic.request.MyGuideRequest;
import com.du91.mobilegameforum.personalcenter.holder.ThreadItemViewHolder;

import java.util.List;

public final class ThreadListAdapter extends LoadAdapter {

    /**
     * The user whose threads are listed; it is fixed at construction and sent with every page
     * request.
     */
    private int uid;

    public ThreadListAdapter(Context context, int uid) {
        super(context);
        this.uid = uid;
    }

    @Override
    public final ViewFactory<DynamicItem> createViewHolder() {
        return new ThreadItemViewHolder();
    }

    @Override
    public final Requester createRequest(int page) {
        // The "thread" kind selects started threads; ReplyListAdapter uses "reply" on the same
        // request.
        return MyGuideRequest.newRequest(context, "thread", uid, page);
    }

    @Override
    public final List parseData(Object data) {
        final DynamicThreadParser result = (DynamicThreadParser) data;
        return result.threads;
    }

    @Override
    public final boolean hasMore(Object data) {
        final DynamicThreadParser result = (DynamicThreadParser) data;
        // A page counts as full at 20 items, so any smaller page ends paging.
        return result.threads.size() >= 20;
    }
}
