/*
 * Measures how much a target package has been used since start. On Lollipop and later this is the
 * change in UsageStatsHelper.getForegroundSeconds from a baseline taken at start; before Lollipop
 * it is the count of one-second PollTask polls that found the package on top. A single lazily
 * created instance holds this state: start throws while running, and stop clears it.
 */
package com.baidu.tryplaybox.sdk.wall.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.baidu.tryplaybox.sdk.utils.UsageStatsHelper;

public final class ForegroundMonitor {

	private final static int MIN_TASK_COUNT = 1;
	private final static int poll_interval_ms = 1000;
	private final static int SAMPLE_MODE = 1;

	private boolean running;
	String targetPackage;
	Handler handler;
	Runnable pollTask;
	ActivityManager activityManager;
	private Context appContext;
	int switchCount;
	private int baseUsage;

	private static ForegroundMonitor instance;

	/**
	 * Not synchronized; the first caller's Context is kept, and its Handler binds to that caller's
	 * thread Looper, where the polls then run.
	 */
	public static ForegroundMonitor getInstance(Context context) {

		if (instance == null) {
			instance = new ForegroundMonitor(context);
		}

		return instance;
	}

	private ForegroundMonitor(Context context) {
		pollTask = new PollTask(this);
		appContext = context;
		activityManager = (ActivityManager) appContext.getSystemService("activity");
		handler = new Handler();
	}

	private void reset() {
		handler.removeCallbacks(pollTask);
		switchCount = 0;
		baseUsage = 0;
		targetPackage = null;
		running = false;
	}

	public final void start(String packageName) throws Exception {
		if (running) {
			throw new Exception();
		}
		reset();
		running = true;
		targetPackage = packageName;
		handler.postDelayed(pollTask, poll_interval_ms);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			baseUsage = UsageStatsHelper.getForegroundSeconds(appContext, targetPackage);
		}
	}

	public final boolean isRunning() {
		return running;
	}

	public final String getTargetPackage() {
		return targetPackage;
	}

	public final int getUsage() {
		if (!running) {
			return 0;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Example: with a baseline of 120 s at start and 150 s now, this returns 30.
			return UsageStatsHelper.getForegroundSeconds(appContext, targetPackage) - baseUsage;
		} else {
			return switchCount;
		}
	}

	public final void stop() {
		this.reset();
	}
}
