package com.du91.mobilegameforum.gift.adapter;

import android.content.Context;

import com.du91.mobilegameforum.abs.AbsAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.gift.holder.GiftIntegralHolder;
import com.du91.mobilegameforum.welfare.model.ActivityRecord;

/**
 * List of ActivityRecord tasks; each row is bound by a fresh GiftIntegralHolder with its own download
 * button.
 */
public class GiftIntegralAdapter extends AbsAdapter<ActivityRecord> {

	public GiftIntegralAdapter(Context context) {
		super(context);
	}

    @Override
    public final ViewFactory<ActivityRecord> createViewHolder() {
        return new GiftIntegralHolder();
    }

}
