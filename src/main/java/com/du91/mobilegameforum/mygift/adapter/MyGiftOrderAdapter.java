/*
 * Adapter for a list of GiftInfo items, whose rows are built and bound by MyGiftOrderHolder; the
 * row factory is final, so subclasses keep that holder.
 */
package com.du91.mobilegameforum.mygift.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.AbsAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.mygift.model.GiftInfo;
import com.du91.mobilegameforum.mygift.view.MyGiftOrderHolder;

public class MyGiftOrderAdapter extends AbsAdapter<GiftInfo>{

	public MyGiftOrderAdapter(Context context) {
		super(context);
	}

	@Override
	public final ViewFactory<GiftInfo> createViewHolder() {
		return new MyGiftOrderHolder();
	}

}
