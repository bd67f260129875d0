/*
 * Loads one ranking board for a given type and turns the reply into list rows. The top three
 * entries are left out of the rows because the podium header shows them.
 */
package com.du91.mobilegameforum.ranking;

import android.content.Context;

import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.request.Requester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RankingListAdapter extends LoadAdapter {
    // 榜单类型：ext1、ext2、views
    private String rankType;

    public RankingListAdapter(Context context, String rankType) {
        super(context);
        this.rankType = rankType;
    }

    @Override
    public final ViewFactory<RankingEntry> createViewHolder() {
        return new RankingItemView();
    }

    @Override
    public final Requester createRequest(int page) {
        // The page number is ignored; every request asks for the same whole board.
        return RankingRequest.create(context, rankType);
    }

    @Override
    public final List parseData(Object param) {
        RankingResponse response = (RankingResponse) param;
        // Sorts in place by value, highest first, which also reorders the response's own list that
        // the fragment later reads. Ranks then count from 1 by position, so values 90, 70, 70, 40
        // get ranks 1, 2, 3, 4.
        Collections.sort(response.entries);
        for (int i = 0; i < response.entries.size(); i++) {
            response.entries.get(i).rank = i + 1;
        }
        // With 5 entries the rows are ranks 4 and 5; with 3 or fewer entries there are no rows.
        return response.entries.size() >= 3 ? response.entries.subList(3, response.entries.size()) : new ArrayList<RankingEntry>();
    }

    @Override
    public final boolean hasMore(Object param) {
        // The page number is ignored, so the first page is the only one.
        return false;
    }
}
