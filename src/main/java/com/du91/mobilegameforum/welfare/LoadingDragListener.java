/*
 * Handles pull-to-refresh for WelfareTaskLoadingActivity. A pull down clears the activity's stored
 * lists and items, then sends the activity-list and task-info requests again; their callbacks
 * reach the activity through this listener's field. A pull up does nothing.
 */
package com.du91.mobilegameforum.welfare;

import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.view.listview.DragListener;
import com.du91.mobilegameforum.welfare.request.IntegralListRequest;
import com.du91.mobilegameforum.welfare.request.TaskInfoRequest;

final class LoadingDragListener implements DragListener {
	final WelfareTaskLoadingActivity activity;

	LoadingDragListener(WelfareTaskLoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullUp() {

	}

	@Override
	public final void onPullDown() {
		// 下拉刷新活动数据
		activity.taskListData = null;
		activity.rewardListData = null;
		// Both load handlers append to taskItems, so without this clear the refreshed entries
		// would sit beside the old ones.
		activity.taskItems.clear();
		activity.onNewRequestHandle(IntegralListRequest.create(activity)
				.execute(new LoadingTaskListCallback(this)));

		// Task info is requested for the uid of the current account.
		long uid = AccountManager.instance().getUid();
		activity.onNewRequestHandle(TaskInfoRequest.create(activity, uid).execute(
				new LoadingRewardCallback(this)));
	}
}
