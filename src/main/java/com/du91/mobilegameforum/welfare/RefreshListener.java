/*
 * Handles pull-to-refresh for WelfareTaskFragment's list. A pull down nulls both stored lists,
 * empties the items and sends the activity-list and task-info requests again. Their replies return
 * through RefreshTaskListCallback and RefreshRewardCallback; a pull up does nothing.
 */
package com.du91.mobilegameforum.welfare;

import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.view.listview.DragListener;
import com.du91.mobilegameforum.welfare.request.IntegralListRequest;
import com.du91.mobilegameforum.welfare.request.TaskInfoRequest;

final class RefreshListener implements DragListener {
	final WelfareTaskFragment fragment;

	RefreshListener(WelfareTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPullUp() {

	}

	@Override
	public final void onPullDown() {
		// 下拉刷新活动数据
		fragment.taskListData = null;
		fragment.rewardListData = null;
		// Both load handlers append to taskItems, so the list must be empty before the new replies
		// arrive or every entry would appear twice.
		fragment.taskItems.clear();
		fragment.onNewRequestHandle(IntegralListRequest.create(fragment.getActivity())
				.execute(new RefreshTaskListCallback(this)));
		
		AccountManager accountManager = AccountManager.instance();
		fragment.getActivity();
		// Task info is requested for the uid of the current account.
		long uid = accountManager.getUid();
		fragment.onNewRequestHandle(TaskInfoRequest.create(fragment.getActivity(), uid).execute(
				new RefreshRewardCallback(this)));
	}
}
