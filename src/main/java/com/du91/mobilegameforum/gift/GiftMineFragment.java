/*
 * Adds pager behaviour to the signed-gift list for the home screen's mine tab. It reports whether
 * its list is at the top and ignores scroll offsets. On becoming visible it logs an event and
 * requires login while the list is empty.
 */
package com.du91.mobilegameforum.gift;

import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.mygift.GiftSignedFragment;
import com.du91.mobilegameforum.util.LoginHelper;
import com.du91.mobilegameforum.view.PagerStateListener;

public class GiftMineFragment extends GiftSignedFragment implements PagerStateListener {
	@Override
	public final boolean isListAtTop() {
		try {
			return this.listController.getListView().getFirstVisiblePosition() == 0;
		} catch (Exception e) {
			e.printStackTrace();
			// If the list cannot be read, the page counts as being at the top.
			return true;
		}
	}

	@Override
	public final void scrollToOffset(int offset, boolean smooth) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			StatEvents.logPassEvent(getActivity(), "gift_mine_click");
			if (this.adapter != null && this.adapter.getCount() == 0) {
				LoginHelper.requireLogin(getActivity(), new GiftMineLoginCallback(this));
			}
		}
	}
}
