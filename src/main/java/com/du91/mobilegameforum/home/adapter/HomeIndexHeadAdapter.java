/*
 * Header adapter over FeedItem entries that makes one BannerHeadHolder per item, passing the
 * iconloading drawable and headType.
 */
package com.du91.mobilegameforum.home.adapter;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.abs.AbsHeadAdapter;
import com.du91.mobilegameforum.abs.ItemViewBinder;
import com.du91.mobilegameforum.home.listitem.BannerHeadHolder;

public class HomeIndexHeadAdapter extends AbsHeadAdapter<FeedItem> {
    private int headType;

    protected HomeIndexHeadAdapter() {
        super(null);
    }

    @Override
    public final ItemViewBinder<FeedItem> createItemHolder(int index) {
        return new BannerHeadHolder(context, R.drawable.iconloading, headType);
    }
}
