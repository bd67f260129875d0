/*
 * Same paging, parsing and filtering as GiftListAdapter with category 0 and sort type 0, except
 * that every row shows the gift icon.
 */
package com.du91.mobilegameforum.gift.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.gift.holder.GiftItemHolder;
import com.du91.mobilegameforum.gift.model.GiftCard;

/**
 * 资讯读取礼包列表适配器实现
 */
public class GiftNewsAdapter extends GiftListAdapter {

    public GiftNewsAdapter(Context context) {
    	super(context, 0, 0);
    }

    @Override
    public final ViewFactory<GiftCard> createViewHolder() {
        return new GiftItemHolder(true);
    }

}
