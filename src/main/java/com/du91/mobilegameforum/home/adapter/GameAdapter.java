/*
 * Shows one page of downloads through TopGameHolder, skipping the first three entries of the
 * result, and never reports more pages.
 */
package com.du91.mobilegameforum.home.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.home.listitem.TopGameHolder;
import com.du91.mobilegameforum.home.model.GameEntry;
import com.du91.mobilegameforum.home.parser.DownloadListParser;
import com.du91.mobilegameforum.home.request.GameListRequest;
import com.du91.mobilegameforum.lib.request.Requester;

import java.util.ArrayList;
import java.util.List;

public class GameAdapter extends LoadAdapter {
    public GameAdapter(Context context) {
        super(context);
    }

    @Override
    public final ViewFactory<GameEntry> createViewHolder() {
        return new TopGameHolder();
    }

    @Override
    public final Requester createRequest(int pageIndex) {
        return GameListRequest.create(context, pageIndex);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final List parseData(Object result) {
        DownloadListParser response = (DownloadListParser) result;
        List<GameEntry> list;

        // Five downloads give entries 3 and 4, exactly three give an empty sublist, and fewer than
        // three give a new empty list. The sublist is a view over the parser's list, not a copy.
        if (response.downloads.size() >= 3) {
            list = response.downloads.subList(3, response.downloads.size());
        } else {
            list = new ArrayList<GameEntry>();
        }

        return list;
    }

    @Override
    public final boolean hasMore(Object result) {
        return false;
    }
}
