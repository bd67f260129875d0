/*
 * Runs the same welfare list as a standalone titled screen. Two requests are merged through its
 * own callbacks, InitTaskListCallback and WelfareTaskLoadingCallback, and LoadingDragListener
 * handles pull-down. Replies append to taskItems; refreshWhenReady sorts and shows them once both
 * lists are stored and otherwise schedules a delayed check. Account changes clear everything and
 * reload, and two task-list broadcasts are received here too.
 */
package com.du91.mobilegameforum.welfare;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.abs.AbsTitleLoadingActivity;
import com.du91.mobilegameforum.account.utils.AccountListener;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.account.utils.Du91AccountMonitor;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.store.ad.InstalledAppStore;
import com.du91.mobilegameforum.view.listview.DragListview;
import com.du91.mobilegameforum.welfare.adapter.TaskAdapter;
import com.du91.mobilegameforum.welfare.model.ActivitySnapshot;
import com.du91.mobilegameforum.welfare.model.Task;
import com.du91.mobilegameforum.welfare.model.WelfareItem;
import com.du91.mobilegameforum.welfare.parser.ActivityListParser;
import com.du91.mobilegameforum.welfare.parser.TaskListParser;
import com.du91.mobilegameforum.welfare.request.IntegralListRequest;
import com.du91.mobilegameforum.welfare.request.TaskInfoRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WelfareTaskLoadingActivity extends AbsTitleLoadingActivity implements
		AccountListener {

	private DragListview listView;

	/**
	 * Shared with the adapter and appended to by both load handlers; it is sorted only once both
	 * lists have arrived.
	 */
	List<WelfareItem> taskItems = new ArrayList<WelfareItem>();
	TaskAdapter taskAdapter;

	/**
	 * Null until a non-null activity list arrives; initData and refreshWhenReady test it with
	 * rewardListData to find the missing reply.
	 */
	ActivityListParser taskListData;

	TaskListParser rewardListData;

	private TaskListReceiver receiver;

	private Du91AccountMonitor accountMonitor;

	@Override
	protected final int getContentLayoutId() {
		return R.layout.fragment_task_layout;
	}

	@Override
	protected final void initData() {
		// With both lists already stored nothing is fetched; the pending check is cancelled and
		// the loader hidden.
		if (taskListData == null || rewardListData == null) {
			showLoading();
		} else {
			handler.removeCallbacks(reloadRunnable);
			hideLoading();
			return;
		}

		if (taskListData == null) {
			// Only a missing list is requested, so a stored reply is never fetched and appended
			// twice.
			onNewRequestHandle(IntegralListRequest.create(this).execute(new InitTaskListCallback(this)));
		}

		if (rewardListData == null) {
			long uid = AccountManager.instance().getUid();
			onNewRequestHandle(TaskInfoRequest.create(this, uid).execute(new WelfareTaskLoadingCallback(this)));
		}
	}

	@Override
	protected final void onViewInflated(View view) {
		// All setup happens here rather than in onCreate. The visit is logged, the adapter,
		// receiver and account monitor are created, and the list is wired before initData starts
		// loading.
		StatEvents.logPassEvent(this, "welfare_task_click");
		taskAdapter = new TaskAdapter(this);
		
		receiver = new TaskListReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.du91.mobilegameforum.task.list.reflash.action");
		filter.addAction("com.du91.mobilegameforum.task.list.reflash.list");
		// Listens for the same two task-list actions that WelfareTaskFragment sends; the receiver
		// is removed in onDestroy.
		registerReceiver(receiver, filter);

		accountMonitor = new Du91AccountMonitor(this);
		// Login, logout and token changes come back to this activity, and each one reloads both
		// lists.
		accountMonitor.register(this);
		
		listView = (DragListview) view.findViewById(R.id.listview);
		listView.setHeaderEnabled(true);
		listView.setFooterEnabled(false);
		/** 设置刷新回调 */
		listView.setDragListener(new LoadingDragListener(this));
		listView.setAdapter(taskAdapter);
		// The adapter gets the very list that the load handlers append to, so redrawing is enough
		// to show new items.
		taskAdapter.setItems(taskItems);
		initData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		accountMonitor.unregister();
	}

	/**
	 * A null reply is ignored and leaves taskListData null. Entries with logStatus 1 are skipped,
	 * as are those with logStatus 2 whose pageName package is installed. For example, statuses 3,
	 * 1 and 2 (not installed) add the first and last.
	 */
	protected final void onTaskListLoaded(ActivityListParser data) {
		if (data != null) {
			taskListData = data;
			List<ActivitySnapshot> list = taskListData.activities;
			for (int i = 0; i < list.size(); i++) {
				ActivitySnapshot activity = list.get(i);
				/* 状态为2且已安装时跳过 */
				if (activity.logStatus == 2) {
					InstalledAppStore.getInstance();
					if (InstalledAppStore.isPackageInstalled(this,
							activity.pageName)) {
						continue;
					}
				}

				/* 忽略未接受的任务 */
				if (activity.logStatus == 1) {
					continue;
				}
				taskItems.add(WelfareItem.fromActivity(activity));
			}
			refreshWhenReady();
		}
	}

	/**
	 * Every task in a non-null reply is appended unfiltered.
	 */
	protected final void onRewardListLoaded(TaskListParser data) {
		if (data != null) {
			rewardListData = data;
			List<Task> list = rewardListData.tasks;
			for (int i = 0; i < list.size(); i++) {
				Task reward = list.get(i);
				taskItems.add(WelfareItem.fromTask(reward));
			}
			refreshWhenReady();
		}
	}

	/**
	 * One instance lets removeCallbacks cancel the delayed check that postDelayed scheduled.
	 */
	private Runnable reloadRunnable = new EmptyTaskCheckRunnable(this);

	/**
	 * While one list is missing, it posts the delayed check for 1500 ms and returns. Once both are
	 * stored, it cancels the check, sorts, redraws, hides the loader and stops the header
	 * animation.
	 */
	private void refreshWhenReady() {
		synchronized (this) {
			if (taskListData == null || rewardListData == null) {
				handler.postDelayed(reloadRunnable, 1500);
				return;
			} else {
				handler.removeCallbacks(reloadRunnable);
			}

			Collections.sort(taskItems);
			taskAdapter.notifyDataSetChanged();
			hideLoading();
			listView.stopHeaderLoading();
		}
	}

	private void reloadData() {
		Logger.debug(WelfareTaskFragment.class.getSimpleName(), "WelfareTaskFragment-->reload");
		/* 清空任务 */
		taskListData = null;
		rewardListData = null;
		taskItems.clear();

		initData();
	}

	@Override
	public final void onLogin() {
		reloadData();
	}

	@Override
	public final void onLogout() {
		reloadData();
	}

	@Override
	public final void onTokenChanged() {
		reloadData();
	}

	@Override
	protected final String getTitleText() {
		return getString(R.string.title_welfare_task);
	}

	/**
	 * Opens this screen from any context through ActivityLauncher.
	 */
	public static void startWelfareTaskActivity(Context context) {
		ActivityLauncher.launch(context, WelfareTaskLoadingActivity.class);
	}
}
