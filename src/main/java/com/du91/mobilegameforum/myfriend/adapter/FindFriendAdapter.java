/*
 * Supplies LoadAdapter with the pieces of a friend search list: a FindFriendItemView per row, a
 * SearchFriendRequest built from the current keyword, the friend list taken out of each parsed
 * response, and a flag saying whether more can be loaded. The request carries no page number, so
 * each search loads one response.
 */
package com.du91.mobilegameforum.myfriend.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.request.Requester;
import com.du91.mobilegameforum.myfriend.model.Friend;
import com.du91.mobilegameforum.myfriend.parser.FriendListParser;
import com.du91.mobilegameforum.myfriend.request.SearchFriendRequest;
import com.du91.mobilegameforum.myfriend.view.FindFriendItemView;

import java.util.List;

public class FindFriendAdapter extends LoadAdapter {
    private String keyword;

    /**
     * Starts with an empty keyword rather than null, because setKeyword calls equals on the stored
     * keyword.
     */
    public FindFriendAdapter(final Context context) {
        super(context);
        keyword = "";
    }

    /**
     * The keyword must be non-null for a later setKeyword call to work, since that call runs
     * equals on it.
     */
    public FindFriendAdapter(final Context context, String keyword) {
        super(context);
        this.keyword = keyword;
    }

    @Override
    public final ViewFactory<Friend> createViewHolder() {
        return new FindFriendItemView();
    }

    @Override
    public final Requester createRequest(final int page) {
        // The page argument is dropped because the search request sends only the keyword.
        return SearchFriendRequest.create(context, keyword);
    }

    /**
     * A null or unchanged keyword is ignored. A new keyword is used only by requests created after
     * this call.
     */
    public final void setKeyword(final String keyword) {
        if (keyword != null && !this.keyword.equals(keyword)) {
            this.keyword = keyword;
        }
    }

    @Override
    public final List parseData(final Object data) {
        // The cast relies on data being the FriendListParser that
        // SearchFriendRequest.parseResponse returns.
        FriendListParser response = (FriendListParser) data;
        return response.friends;
    }

    @Override
    public final boolean hasMore(final Object data) {
        // the search request takes no page, so every response is the last page
        return false;
    }
}
