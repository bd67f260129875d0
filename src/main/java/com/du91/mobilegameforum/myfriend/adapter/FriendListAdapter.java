/*
 * Drives a paged list of the user's friends. Each page is fetched by a FriendListRequest that
 * sends the page number and keyword, and the friends are read from the parsed FriendListParser.
 * Each row is drawn by a MyFriendItemView. The callback given to the constructor is handed to each
 * row's holder whenever a row view is produced, so a long press on a friend reaches it.
 */
package com.du91.mobilegameforum.myfriend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.Loader;
import com.du91.mobilegameforum.abs.ValueCallback2;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.request.Requester;
import com.du91.mobilegameforum.myfriend.model.Friend;
import com.du91.mobilegameforum.myfriend.parser.FriendListParser;
import com.du91.mobilegameforum.myfriend.request.FriendListRequest;
import com.du91.mobilegameforum.myfriend.view.MyFriendItemView;

import java.util.List;

public final class FriendListAdapter extends LoadAdapter {
    private String keyword;
    private ValueCallback2<Friend> listener;

    /**
     * The keyword must be non-null because setKeyword calls equals on it. The listener may be
     * null, in which case rows get no callback.
     */
    public FriendListAdapter(final Context context, final String keyword, final ValueCallback2<Friend> listener) {
        super(context);
        this.keyword = keyword;
        this.listener = listener;
    }

    @Override
    public final ViewFactory<Friend> createViewHolder() {
        return new MyFriendItemView();
    }

    /**
     * A null or unchanged keyword is ignored. A change only affects requests created afterward.
     */
    public final void setKeyword(final String keyword) {
        if (keyword != null && !this.keyword.equals(keyword)) {
            this.keyword = keyword;
        }
    }

    @Override
    public final Requester createRequest(final int page) {
        return FriendListRequest.create(context, page, keyword);
    }

    @Override
    public final List parseData(Object data) {
        FriendListParser response = (FriendListParser) data;
        return response.friends;
    }

    /**
     * Treats 20 items as a full page. A page of 20 friends reports more to load, and a page of 19
     * reports the end.
     */
    @Override
    public final boolean hasMore(final Object data) {
        FriendListParser response = (FriendListParser) data;
        return response.friends.size() >= 20;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // The base class builds or reuses the row. Its tag must be a Loader, as MyFriendItemView
        // is, for the cast to hold. The callback is set again on every call because reused rows
        // keep whichever holder they were given first.
        convertView = super.getView(position, convertView, parent);
        Loader holder = (Loader) convertView.getTag();
        if (holder != null && listener != null) {
            holder.setCallback(listener);
        }
        return convertView;
    }
}
