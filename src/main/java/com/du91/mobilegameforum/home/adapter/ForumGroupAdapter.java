/*
 * Loads forum groups with one request that ignores the page index and never reports more pages.
 * Parsing puts the groups the adapter already holds in front of the parser's list and returns that
 * list.
 */
package com.du91.mobilegameforum.home.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.home.listitem.ForumGroupHolder;
import com.du91.mobilegameforum.home.model.ForumGroup;
import com.du91.mobilegameforum.home.parser.ForumGroupListParser;
import com.du91.mobilegameforum.home.request.ForumHomeRequest;
import com.du91.mobilegameforum.lib.request.Requester;

import java.util.List;

public class ForumGroupAdapter extends LoadAdapter {

    public ForumGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public final ViewFactory<ForumGroup> createViewHolder() {
        return new ForumGroupHolder();
    }

    @Override
    public final Requester createRequest(int pageIndex) {
        return ForumHomeRequest.create(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final List parseData(Object result) {
        ForumGroupListParser response = (ForumGroupListParser) result;

        // The first fetched group is marked visible only while the adapter is still empty, as on
        // the first load.
        if (response.groups.size() > 0 && items.size() == 0)
            response.groups.get(0).visible = true;

        // Existing items go first, so items [A, B] with groups [C] give [A, B, C]; the parser's
        // own list is changed and returned.
        response.groups.addAll(0, items);
        return response.groups;
    }

    @Override
    public final boolean hasMore(Object result) {
        return false;
    }
}
