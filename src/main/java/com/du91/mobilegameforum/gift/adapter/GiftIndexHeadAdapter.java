/*
 * Supplies FeedItem header items. Each one is bound by a new GiftHeadHolder that shows the
 * iconloading drawable as its placeholder and sizes its image to the height given here.
 */
package com.du91.mobilegameforum.gift.adapter;

import android.content.Context;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsHeadAdapter;
import com.du91.mobilegameforum.abs.ItemViewBinder;
import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.gift.holder.GiftHeadHolder;

public class GiftIndexHeadAdapter extends AbsHeadAdapter<FeedItem> {

	private int imageSize;
    /**
     * heightSize becomes the pixel height of every header image; the width comes from the screen
     * inside GiftHeadHolder.
     */
    public GiftIndexHeadAdapter(Context context, int heightSize) {
        super(context);
		imageSize = heightSize;
    }

	@Override
	public final ItemViewBinder<FeedItem> createItemHolder(int position) {
		return new GiftHeadHolder(context, R.drawable.iconloading, imageSize);
	}
}
