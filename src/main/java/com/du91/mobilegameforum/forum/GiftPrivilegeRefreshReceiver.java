/*
 * Broadcast receiver for the gift privilege list. On its refresh action inside a
 * ForumInfoActivity, it takes the activity's article id as the game id, passes that id to the
 * adapter as the sort type and restarts the list refresh.
 */
package com.du91.mobilegameforum.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

final class GiftPrivilegeRefreshReceiver extends BroadcastReceiver {

	final GiftPrivilegeFragment fragment;
	
	GiftPrivilegeRefreshReceiver(GiftPrivilegeFragment params) {
		super();
		this.fragment = params;
	}

	/**
	 * The byte argument is ignored.
	 */
	GiftPrivilegeRefreshReceiver(GiftPrivilegeFragment params, byte marker) {
		this(params);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.du91.mobilegameforum.giftprivilege.list.reflash.action".equals(intent.getAction())) {
			FragmentActivity activity = fragment.getActivity();
			if (activity instanceof ForumInfoActivity) {
				fragment.gameId = ((ForumInfoActivity) activity).getArticleId();
				// The adapter is updated before startRefresh, so the refreshed list already uses
				// the new id.
				fragment.adapter.setSortType(fragment.gameId);
				fragment.listController.startRefresh();
			}
		}
	}

}
