/*
 * Paging adapter for recommended apps. The LoadAdapter base asks it for one request per page,
 * unpacks each parsed response into list items and asks whether another page exists, while
 * AppRecommendHolder builds and binds the rows.
 */
package com.du91.mobilegameforum.welfare.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.lib.request.Requester;
import com.du91.mobilegameforum.welfare.holder.AppRecommendHolder;
import com.du91.mobilegameforum.welfare.model.Announcement;
import com.du91.mobilegameforum.welfare.parser.AnnouncementListParser;
import com.du91.mobilegameforum.welfare.request.IntegralTuiRequest;

import java.util.List;

public class IntegralTuiAdapter extends LoadAdapter {

    public IntegralTuiAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public final ViewFactory<Announcement> createViewHolder() {
        return new AppRecommendHolder();
    }

    @Override
    public final Requester createRequest(int page) {
        return IntegralTuiRequest.create(this.context, page);
    }

    @Override
    public final List parseData(Object data) {
        return ((AnnouncementListParser) data).announcements;
    }

    /**
     * Requests ask for 20 items per page, so a full page means more may follow: 20 announcements
     * returns true and 13 returns false.
     */
    @Override
    public final boolean hasMore(Object data) {
        return ((AnnouncementListParser) data).announcements.size() >= 20;
    }

}
