/*
 * Gift reminder logic for RemindService. One step notifies and clears pending gifts; the other
 * arms a single wake-up alarm for the earliest upcoming start or snooze time. The alarm fires a
 * PendingIntent back to RemindService with operate_type set to "gifemessage".
 */
package com.du91.mobilegameforum;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.mygift.model.GiftInfo;
import com.du91.mobilegameforum.store.ad.GiftReminderStore;
import com.du91.mobilegameforum.util.NotificationHelper;

import java.util.List;

final class RemindScheduler {
    final RemindService service;
    Context context;

    public RemindScheduler(RemindService service, Context context) {
        this.service = service;
        this.context = context;
    }

    static void notifyPendingGifts(RemindScheduler scheduler) {
        List<GiftInfo> infos = GiftReminderStore.getInstance().queryPendingGifts(scheduler.context);
        // Exactly one gift gets the single-gift notification, and any other count, including zero,
        // goes to the multi-gift notification.
        if (infos.size() == 1) {
            NotificationHelper.showGiftNotification(scheduler.context, infos.get(0));
        } else {
            NotificationHelper.showMultiGiftNotification(scheduler.context, infos);
        }
        // The shown gifts are marked as notified before expired rows are deleted.
        GiftReminderStore.getInstance().markNotified(scheduler.context, infos);
        GiftReminderStore.getInstance().deleteExpired(scheduler.context);
    }

    static void scheduleNextAlarm(RemindScheduler scheduler) {
        long trigger = GiftReminderStore.getInstance().findNextStartTime(scheduler.context);

        // A non-positive start time is normalised to 0, which means no start time.
        if (trigger <= 0) {
            trigger = 0;
        }

        long nextSnoozeTime = GiftReminderStore.getInstance().findNextSnoozeTime(scheduler.context);
        // The snooze time wins when it is positive and either there is no start time or the snooze
        // is earlier. Example: start 1000 and snooze 800 give 800; start 0 and snooze 800 give
        // 800; snooze 0 keeps the start time.
        if (nextSnoozeTime > 0 && (trigger == 0 || nextSnoozeTime < trigger)) {
            trigger = nextSnoozeTime;
        }

        // Nothing is scheduled when neither time is positive. Example: a wall clock of 1,000,000
        // ms, an elapsed time of 5,000 ms and a trigger of 1,060,000 give an elapsed trigger of
        // 65,000, which is 60 seconds from now.
        if (trigger > 0) {
            Logger.debug(scheduler.service.tag, "alarmManager triggerAtTime:" + DateUtils.formatTime(trigger));

            // convert the wall-clock trigger time into the elapsed-realtime base
            long triggerAtTime = SystemClock.elapsedRealtime() + trigger - System.currentTimeMillis();
            Intent wakeneIntent = new Intent();
            wakeneIntent.setClass(scheduler.context, RemindService.class);
            wakeneIntent.putExtra("operate_type", "gifemessage");

            // FLAG_CANCEL_CURRENT with request code 0 and the same intent replaces any earlier
            // PendingIntent, and setting an alarm with an equal PendingIntent replaces the earlier
            // alarm, so only one reminder alarm stays pending.
            PendingIntent operation = PendingIntent.getService(scheduler.context, 0, wakeneIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            RemindService.alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, operation);
        }
    }
}
