/*
 * Supplies the paged list of "forum" favorites by overriding hooks of LoadAdapter. Each page gets
 * a ListFavoriteRequest, and the response is read as a FavoriteListParser both for its rows and to
 * decide whether another page follows. Rows are built by ForumFavoriteHolder. After the base class
 * produces a row view, the holder kept in its tag receives the long-press callback given to the
 * constructor.
 */
package com.du91.mobilegameforum.myfavorite.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.Loader;
import com.du91.mobilegameforum.abs.ValueCallback2;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.request.Requester;
import com.du91.mobilegameforum.myfavorite.holder.ForumFavoriteHolder;
import com.du91.mobilegameforum.myfavorite.model.FavoriteItem;
import com.du91.mobilegameforum.myfavorite.parser.FavoriteListParser;
import com.du91.mobilegameforum.myfavorite.request.ListFavoriteRequest;

import java.util.List;

public final class FavoriteForumAdapter extends LoadAdapter {
    /**
     * Long-press callback passed on to every row holder; when null, getView leaves the holders
     * untouched.
     */
    private ValueCallback2<FavoriteItem> listener;

    public FavoriteForumAdapter(Context context,
                                ValueCallback2<FavoriteItem> listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final ViewFactory<FavoriteItem> createViewHolder() {
        return new ForumFavoriteHolder();
    }

    @Override
    public final Requester createRequest(int page) {
        // The page number passes through unchanged; the "forum" type string is what separates this
        // request from the thread adapter's.
        return ListFavoriteRequest.create(context, "forum", page);
    }

    @Override
    public final List parseData(Object object) {
        // Assumes the response object is a FavoriteListParser; any other type fails here with
        // ClassCastException.
        return ((FavoriteListParser) object).items;
    }

    // a page with fewer than 20 entries is taken as the last one
    @Override
    public final boolean hasMore(Object object) {
        // For example, 20 items gives true and 19 gives false, so a last page of exactly 20 causes
        // one more request, which comes back shorter.
        return ((FavoriteListParser) object).items.size() >= 20;
    }

    @Override
    public final View getView(int position, View convert, ViewGroup parent) {
        View view = super.getView(position, convert, parent);
        // The row's tag is expected to hold its holder; a view without a tag simply skips the
        // callback.
        Loader<FavoriteItem> holder = (Loader<FavoriteItem>) view.getTag();
        if (holder != null && listener != null) {
            // Set on every call, so a reused view and its holder always carry this adapter's
            // listener.
            holder.setCallback(listener);
        }
        return view;
    }
}
