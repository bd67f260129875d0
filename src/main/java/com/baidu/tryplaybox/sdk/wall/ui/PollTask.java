package com.baidu.tryplaybox.sdk.wall.ui;

import android.app.ActivityManager;
import android.os.Build;

final class PollTask implements Runnable {

	final ForegroundMonitor monitor;

	PollTask(ForegroundMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public final void run() {
		// Reposting first keeps the one-second chain alive across the early return. Only reset()
		// removing the callback ends it.
		monitor.handler.postDelayed(monitor.pollTask, 1000L);
		// Before Lollipop, count the polls in which the target package owns the top task.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			for (ActivityManager.RunningTaskInfo taskInfo : monitor.activityManager
					.getRunningTasks(1)) {
				if (taskInfo.baseActivity.getPackageName().equalsIgnoreCase(monitor.targetPackage)) {
					monitor.switchCount = (1 + monitor.switchCount);
					return;
				}
			}
		}
	}
}
