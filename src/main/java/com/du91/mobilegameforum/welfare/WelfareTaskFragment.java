/*
 * Shows a welfare list merged from two requests: an activity list, and task info for the current
 * uid. initData sends whichever list is missing, and each reply appends its entries to the shared
 * taskItems, then calls refreshWhenReady. The list is sorted and shown only once both replies are
 * stored; until then a delayed ReloadRunnable shows the error view if nothing has arrived.
 * Pull-down, login, logout and token changes clear everything and load again. Two broadcasts make
 * the adapter redraw after a task changes elsewhere.
 */
package com.du91.mobilegameforum.welfare;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.abs.AbsLoadingFragment;
import com.du91.mobilegameforum.account.utils.AccountListener;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.account.utils.Du91AccountMonitor;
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

public class WelfareTaskFragment extends AbsLoadingFragment implements AccountListener {

	private DragListview listView;
	
	/**
	 * Holds the items from both replies in arrival order until refreshWhenReady sorts them; the
	 * adapter is given this same list.
	 */
	List<WelfareItem> taskItems = new ArrayList<WelfareItem>();
	TaskAdapter taskAdapter;

	/**
	 * Stays null until a non-null activity list arrives. Together with rewardListData, it tells
	 * initData and refreshWhenReady which reply is still missing.
	 */
	ActivityListParser taskListData;

	TaskListParser rewardListData;
	
	private ReflashReceiver receiver;

	private Du91AccountMonitor accountMonitor;


	@Override
	protected final int getLayoutResId() {
		return R.layout.fragment_task_layout;
	}

	@Override
	protected final void initData() {
		// When both lists are already stored, for example when the view is inflated again, nothing
		// is fetched; the pending empty check is cancelled and the loader hidden.
		if (taskListData == null || rewardListData == null) {
			showLoading();
		} else {
			handler.removeCallbacks(reloadRunnable);
			hideLoading();
			return;
		}

		// Only the missing list is requested, so a reply that is already stored is not fetched and
		// appended a second time.
		if (taskListData == null) {
			onNewRequestHandle(IntegralListRequest.create(getActivity()).execute(new TaskListCallback(this)));
		}

		if (rewardListData == null) {
			AccountManager accountManager = AccountManager.instance();
			getActivity();
			long uid = accountManager.getUid();
			onNewRequestHandle(TaskInfoRequest.create(getActivity(), uid).execute(new RewardListCallback(this)));
		}
	}

	@Override
	protected final void onViewInflated(View view) {
		listView = (DragListview) view.findViewById(R.id.listview);
		listView.setHeaderEnabled(true);
		listView.setFooterEnabled(false);
		/** 设置刷新回调 */
		listView.setDragListener(new RefreshListener(this));
		// taskAdapter is created in onCreate, before the view is inflated.
		listView.setAdapter(taskAdapter);
		// Because the adapter shares taskItems, a notifyDataSetChanged call is enough to show what
		// the load handlers append.
		taskAdapter.setItems(taskItems);
		initData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		taskAdapter = new TaskAdapter(getActivity());

		receiver = new ReflashReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.du91.mobilegameforum.task.list.reflash.action");
		filter.addAction("com.du91.mobilegameforum.task.list.reflash.list");
		// Registered on the host activity and removed in onDestroy; both actions only redraw the
		// adapter.
		getActivity().registerReceiver(receiver, filter);

		accountMonitor = new Du91AccountMonitor(getActivity());
		// The account monitor reports login, logout and token changes back to this fragment, and
		// each one reloads both lists.
		accountMonitor.register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);
		accountMonitor.unregister();
	}


	/**
	 * Sent by TaskCancelCallback after a cancel; ReflashReceiver answers it by redrawing the
	 * adapter.
	 */
	public static void sendReloadAction(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.du91.mobilegameforum.task.list.reflash.action");
		context.sendBroadcast(intent);
	}

	/**
	 * Sent by TaskAcceptCallback after an accept; ReflashReceiver redraws the adapter for this
	 * action too.
	 */
	public static void sendReloadList(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.du91.mobilegameforum.task.list.reflash.list");
		context.sendBroadcast(intent);
	}


	/**
	 * A null reply is ignored, so taskListData stays null and the list is not shown. Entries with
	 * logStatus 2 whose pageName package is installed are skipped, and so are entries with
	 * logStatus 1. For example, statuses 1, 2 (installed), 2 (not installed) and 3 add two items.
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
					if (InstalledAppStore.isPackageInstalled(getActivity(),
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
	 * Every task in a non-null reply is appended without filtering.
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
	 * A single instance is kept so that removeCallbacks can cancel exactly what postDelayed
	 * scheduled.
	 */
	private Runnable reloadRunnable = new ReloadRunnable(this);

	/**
	 * Called after each reply. With only one list stored, it posts the empty check 1500 ms later
	 * and returns. Once both are stored, it cancels that check, sorts the items in their natural
	 * order, redraws, hides the loader and ends the pull-down header animation.
	 */
	private void refreshWhenReady() {
		synchronized (this) {
			if (taskListData == null || rewardListData == null) {
				handler.postDelayed(reloadRunnable, 1500);
				return;
			} else {
				handler.removeCallbacks(reloadRunnable);
			}

			// Sorting happens only here, after both sources are in, so the order does not depend
			// on which reply came second.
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
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The statistics event is logged each time the fragment becomes visible to the user, not
		// just once.
		if (isVisibleToUser) {
			StatEvents.logPassEvent(getActivity(), "welfare_task_click");
		}
	}

}
