/*
 * Backs a plain list of GiftCard rows. The base adapter gets a GiftItemHolder created with its
 * icon flag on, so each row it binds shows the gift icon.
 */
package com.du91.mobilegameforum.gift.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.AbsAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.gift.holder.GiftItemHolder;
import com.du91.mobilegameforum.gift.model.GiftCard;

public class GiftIndexAdapter extends AbsAdapter<GiftCard> {

	public GiftIndexAdapter(Context context) {
		super(context);
	}

    @Override
    public final ViewFactory<GiftCard> createViewHolder() {
        return new GiftItemHolder(true);
    }

}
