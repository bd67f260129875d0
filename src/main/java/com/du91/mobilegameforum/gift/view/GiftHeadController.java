/*
 * Supplies the gift home header's ad strip with a GiftIndexHeadAdapter sized to the owning
 * GiftHeadView's item height.
 */
package com.du91.mobilegameforum.gift.view;

import android.content.Context;

import com.du91.mobilegameforum.abs.AbsHeadAdapter;
import com.du91.mobilegameforum.abs.HeadViewController;
import com.du91.mobilegameforum.gift.adapter.GiftIndexHeadAdapter;

final class GiftHeadController extends HeadViewController {

	final GiftHeadView headView;

	GiftHeadController(final GiftHeadView headView, final Context context) {
		super(context);
		this.headView = headView;
	}

	@Override
	protected final AbsHeadAdapter createAdapter() {
		// Reads itemHeight when the adapter is created, so a later setItemHeight call doesn't
		// resize an existing adapter.
		return new GiftIndexHeadAdapter(headView.getContext(), headView.itemHeight);
	}
}
