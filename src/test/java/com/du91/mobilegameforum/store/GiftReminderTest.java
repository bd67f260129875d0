/*
 * Checks gift start reminders against a Robolectric content provider. remindMe parses a gift from
 * JSON, saves it with GiftReminderStore and asks RemindService to start. runStartedService then
 * builds the service from the recorded intent and waits for its executor to finish the queued
 * work. The tests read notifications from NotificationManager, the notified flag from the gift
 * order table, and the next alarm from the shadow AlarmManager. Firing an alarm records another
 * service start, so each fire has to be followed by runStartedService.
 */
package com.du91.mobilegameforum.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;

import com.du91.mobilegameforum.ActivityBundles;
import com.du91.mobilegameforum.AppContext;
import com.du91.mobilegameforum.RemindService;
import com.du91.mobilegameforum.gift.response.GiftDetailResponse;
import com.du91.mobilegameforum.mygift.MyGiftIndexActivity;
import com.du91.mobilegameforum.store.ad.GiftReminderStore;
import com.du91.mobilegameforum.store.table.GiftOrderTable;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Gift start reminders: "remind me" saves the gift, RemindService notifies it near its start and sets the next alarm. */
@RunWith(RobolectricTestRunner.class)
public class GiftReminderTest {
    private static final long HOUR = 3600 * 1000L;
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        // DBProvider is registered under this authority so provider queries made by the store
        // resolve inside the test.
        Robolectric.setupContentProvider(DBProvider.class, "com.du91.mobilegameforum.db");
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Starts logged out; only the notification tap test turns the flag on, and it turns it
        // back off.
        AppContext.setLoggedIn(false);
    }

    /** What the gift detail's "remind me" does (GiftDetailActivity: saveGift, then startGiftReminder). */
    private void remindMe(long fid, String title, long startMillis) throws Exception {
        GiftDetailResponse gift = new GiftDetailResponse();
        // startime and endtime are in seconds, so the millisecond start is divided by 1000, and
        // the end is one day (86400 s) later; materialsel and abouts are given as empty arrays.
        gift.parse(new JSONObject().put("fid", fid).put("title", title).put("status", 0)
                .put("startime", startMillis / 1000).put("endtime", startMillis / 1000 + 86400)
                .put("materialsel", new JSONArray()).put("abouts", new JSONArray()));
        GiftReminderStore.saveGift(app, gift);
        // This only records a startService intent; runStartedService carries it out.
        RemindService.startGiftReminder(app);
        runStartedService();
    }

    /** Runs the service Android would start for the last startService/alarm, then its queued work. */
    private void runStartedService() throws Exception {
        Intent intent = shadowOf(app).getNextStartedService();
        // Any start other than a gift reminder fails here, before the service is built.
        assertEquals("gifemessage", intent.getStringExtra("operate_type"));
        // Flags 0 and start id 1, as one start from Android would deliver.
        Robolectric.buildService(RemindService.class, intent).create().startCommand(0, 1);
        // The empty task works as a barrier: waiting on it waits for the work queued before it, as
        // long as the executor runs tasks in order. The 10 s limit makes a stuck job fail the
        // test.
        RemindService.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private boolean notified(long fid) {
        try (Cursor c = GiftReminderStore.query(app, GiftOrderTable.class, "fid=? AND isnotify=1",
                new String[] {String.valueOf(fid)}, null)) {
            // isnotify=1 marks a notified gift; exactly one such row for the fid means it was
            // notified.
            return c.getCount() == 1;
        }
    }

    @Test
    public void giftStartingSoonIsNotifiedAndOpensTheReminders() throws Exception {
        // A start one minute away falls inside the reminder window, so the gift is notified at
        // once.
        remindMe(701, "开服礼包", System.currentTimeMillis() + 60 * 1000);

        assertEquals(1, notifications.getActiveNotifications().length);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("开服礼包"));
        assertTrue(notified(701));
        // next wake: the 2 h repeat of the notified, unread gift
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals("gifemessage", shadowOf(alarm.operation).getSavedIntent().getStringExtra("operate_type"));
        // The repeat is two hours from now on the elapsed-realtime clock, checked to within one
        // minute.
        assertTrue(Math.abs(alarm.triggerAtTime - SystemClock.elapsedRealtime() - 2 * HOUR) < 60 * 1000);

        // tapping it with the app running opens the reminded gifts
        ActivityBundles.clearLoginState(app);
        AppContext.setLoggedIn(true);
        // Sending the content intent posts work to the main looper; idle runs it before the
        // started activity is read.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Reset before the assertions, so a failed assertion does not leave the static flag on.
        AppContext.setLoggedIn(false);
        assertEquals(MyGiftIndexActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("gift_type"));
    }

    @Test
    public void giftStartingLaterOnlySetsTheAlarmThreeMinutesBefore() throws Exception {
        // Rounded down to whole seconds because the gift stores its start in seconds, so the
        // expected trigger matches what the service computes.
        long start = (System.currentTimeMillis() + HOUR) / 1000 * 1000;
        remindMe(702, "晚些开的礼包", start);

        assertEquals(0, notifications.getActiveNotifications().length);
        assertTrue(!notified(702));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // Converted to elapsed realtime: with the start 3,600 s ahead, the trigger falls 3,600 −
        // 180 = 3,420 s after now.
        long expected = SystemClock.elapsedRealtime() + start - 3 * 60 * 1000 - System.currentTimeMillis();
        assertTrue(Math.abs(alarm.triggerAtTime - expected) < 60 * 1000);
    }

    @Test
    public void notifiedGiftComesBackUntilTheRemindersAreRead() throws Exception {
        remindMe(703, "未读礼包", System.currentTimeMillis() + 60 * 1000);
        // Cleared so the next count shows only what the alarm run posts again.
        notifications.cancelAll();

        // Firing the repeat alarm records the service start that runStartedService then runs.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        runStartedService();
        assertEquals(1, notifications.getActiveNotifications().length);

        // the reminders list marks what it shows as read (GiftOrderedFragment.onGifts)
        GiftReminderStore.markRead(app, GiftReminderStore.queryPendingGifts(app));
        notifications.cancelAll();
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        runStartedService();
        assertEquals(0, notifications.getActiveNotifications().length);
        // With nothing unread, no further alarm is scheduled.
        assertNull(alarms().peekNextScheduledAlarm());
    }
}
