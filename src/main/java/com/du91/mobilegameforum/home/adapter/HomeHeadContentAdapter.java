package com.du91.mobilegameforum.home.adapter;

import android.content.Context;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsHeadAdapter;
import com.du91.mobilegameforum.abs.ItemViewBinder;
import com.du91.mobilegameforum.home.listitem.HeadItemHolder;
import com.du91.mobilegameforum.home.model.Carousel;

/**
 * Header adapter whose items are bound by {@link HeadItemHolder}.
 */
public class HomeHeadContentAdapter extends AbsHeadAdapter<Carousel> {
    /**
     * Set from the constructor's page type and passed unchanged, as the page height, to every
     * HeadItemHolder.
     */
    private int headType;

    public HomeHeadContentAdapter(Context context, int pageType) {
        super(context);
        this.headType = pageType;
    }

    @Override
    public final ItemViewBinder<Carousel> createItemHolder(int index) {
        return new HeadItemHolder(context, R.drawable.iconloading, headType);
    }
}
