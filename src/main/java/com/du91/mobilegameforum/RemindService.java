/*
 * A started service that acts on the "operate_type" extra. "gifemessage" queues an alarm task and
 * then a sync task on a single-thread executor, so they run one after the other. "mymessage"
 * switches on "message_type": 0 shows the message notification and arms a two-hour alarm, 1
 * cancels it, and 2 is the alarm's own callback, which shows it again and re-arms. AppContext's ad
 * flag records whether this repeat cycle is active.
 */
package com.du91.mobilegameforum;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.util.NotificationHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RemindService extends Service {
	final String tag = RemindService.class.getSimpleName();

	/**
	 * One thread, shared by every start command, so queued reminder tasks never run concurrently
	 * and keep their submission order.
	 */
	public static ExecutorService executor = Executors.newFixedThreadPool(1);

	/**
	 * Set in onCreate, which the platform runs before onStartCommand, so scheduleAlarm can use it.
	 */
	static AlarmManager alarmManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			try {
				String type = intent.getStringExtra("operate_type");
				if ("gifemessage".equals(type)) {
					final RemindScheduler remindManager = new RemindScheduler(
							this, this);

					executor.submit(new RemindAlarmRunnable(remindManager));
					executor.submit(new RemindSyncRunnable(remindManager));
				} else if ("mymessage".equals(type)) {
					int msgType = intent.getIntExtra("message_type", 0);
					if (msgType == 0) {
						// Starts a cycle only if none is active, message notifications are enabled
						// and do-not-disturb is off; setting the flag first keeps a second type-0
						// command from starting another.
						if (!AppContext.isAdEnabled() && AppSettings.isMessageNotify()
								&& !AppSettings.isNoDisturbing()) {
							AppContext.setAdEnabled(true);
							NotificationHelper.showMessageNotification(this);
							scheduleAlarm();
						}
					} else if (msgType == 1) {
						AppContext.setAdEnabled(false);
						NotificationHelper.cancelMessageNotification(this);
					} else if (msgType == 2) {

						// When the flag was cleared by type 1 or the interval switch is off, no
						// new alarm is set and the repeat chain ends.
						if (AppContext.isAdEnabled()) {
							if (AppSettings.isMessageIntervalSwitch()) {
								NotificationHelper
										.showMessageNotification(this);
								scheduleAlarm();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public static void startGiftReminder(Context context) {
		if (context != null) {
			Intent intent = new Intent();
			intent.setClass(context, RemindService.class);
			intent.putExtra("operate_type", "gifemessage");
			context.startService(intent);
		}
	}

	public static void startMyMessageReminder(Context context, int type) {
		if (context != null) {
			Intent intent = new Intent();
			intent.setClass(context, RemindService.class);
			intent.putExtra("operate_type", "mymessage");
			intent.putExtra("message_type", type);
			context.startService(intent);
		}
	}

	private void scheduleAlarm() {
		// 2 × 60 × 60 × 1000 = 7,200,000 ms; elapsed realtime keeps counting during sleep, and the
		// WAKEUP type wakes the device to deliver.
		long triggerTime = SystemClock.elapsedRealtime() + 2 * 60 * 60 * 1000;
		if (triggerTime > 0) {
			Logger.verbose(tag, "alarmManager triggerAtTime:"
					+ DateUtils.formatTime(triggerTime));
			Intent intent = new Intent();
			intent.setClass(this, RemindService.class);
			intent.putExtra("operate_type", "mymessage");
			intent.putExtra("message_type", 2);
			// Request code 1 with FLAG_CANCEL_CURRENT cancels any earlier pending intent for the
			// same command, so only one repeat stays live.
			PendingIntent pendingIntent = PendingIntent.getService(this, 1,
					intent, PendingIntent.FLAG_CANCEL_CURRENT);
			alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendingIntent);
		}
	}
}
