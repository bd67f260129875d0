/*
 * Shows a game's gift list inside a pager page. onCreate builds the list controller and a
 * GiftListAdapter from the fid argument and registers a refresh receiver, and onViewReady attaches
 * the controller to its container. Whenever the page becomes visible while the list is empty, the
 * fragment takes gameId from the ForumInfoActivity host, passes it to the adapter and starts a
 * refresh.
 */
package com.du91.mobilegameforum.forum;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.gift.adapter.GiftListAdapter;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.view.PagerStateListener;

/**
 * 游戏礼包/特权
 */
public class GiftPrivilegeFragment extends AbsFragment implements PagerStateListener {

	DragListviewController listController;
	GiftListAdapter adapter;
	private ViewGroup listContainer;
	private int fid;
	/**
	 * Still 0 when the adapter is built in onCreate. setUserVisibleHint later fills it in from the
	 * host activity.
	 */
	int gameId;

	public static void sendReflashBroadcast(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.du91.mobilegameforum.giftprivilege.list.reflash.action");
		context.sendBroadcast(intent);
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_gift_privilege, container, false);
	}

	@Override
	protected void onViewReady(View view) {
		listContainer = (ViewGroup) view.findViewById(R.id.listview_layout);
		// listController is built in onCreate, which runs before the view is created, so it
		// already exists here.
		listController.attachAndRefresh(listContainer, false);
		Logger.error(GiftPrivilegeFragment.class.getSimpleName(), "onInitView");
	}
	
	@Override
	public boolean isListAtTop() {
		try {
			// Any exception while reading the list counts as being at the top.
			return listController.getListView().getFirstVisiblePosition() == 0;
		} catch (Exception e) {
			return true;
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if(args != null) {
			fid = args.getInt("fid");
		}
		listController = new DragListviewController(getActivity());
		// gameId is still 0 here. The real id reaches the adapter later through setSortType.
		adapter = new GiftListAdapter(getActivity(), fid, gameId);
		adapter.setRequestManager(this);
		listController.setLoadAdapter(adapter);
		reflashReceiver = new GiftPrivilegeRefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.du91.mobilegameforum.giftprivilege.list.reflash.action");
		// Paired with the unregister call in onDestroy on the same activity.
		// From API 33 it is not exported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(reflashReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(reflashReceiver, filter);
		}
	}
	
	/**
	 * Held so onDestroy unregisters the same instance that onCreate registered.
	 */
	private GiftPrivilegeRefreshReceiver reflashReceiver;
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(reflashReceiver);
	}

	@Override
	public void scrollToOffset(int scrollY, boolean scrollDown) {

	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser) {
			Logger.error(GiftPrivilegeFragment.class.getSimpleName(), "isVisibleToUser:" + isVisibleToUser);
			// The null checks cover calls made before onCreate has built these objects. The count
			// check stops a page that already has items from reloading.
			if(adapter != null && listController != null && adapter.getCount() == 0) {
				FragmentActivity act = getActivity();
				// Only a ForumInfoActivity host supplies the id. With any other host, or an id of
				// 0 or less, nothing loads.
				if(act instanceof ForumInfoActivity) {
					gameId = ((ForumInfoActivity) act).getArticleId();
					if(gameId > 0) {
						adapter.setSortType(gameId);
						listController.startRefresh();
					}
				}
			}
		}
	}

}
