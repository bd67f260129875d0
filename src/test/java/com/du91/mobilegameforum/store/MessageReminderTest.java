/*
 * Checks the private-message notification. A user is logged in whose responses carry a new-message
 * count, so any answered request makes the app start RemindService; runStartedService builds the
 * service from the recorded intent. The first test shows the notification once and checks that a
 * second answer leaves the same notification in place. It then opens the message list, whose start
 * carries message_type 1 and clears the notification. setUp turns ads off, message notifications
 * on and no-disturbing off, so the tests control only the message switch.
 */
package com.du91.mobilegameforum.store;

import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.await;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.loginAs;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.du91.mobilegameforum.AppContext;
import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.RemindService;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.myfriend.request.FriendListRequest;
import com.du91.mobilegameforum.mymessage.MyMessageListActivity;
import com.du91.mobilegameforum.personalcenter.PersonalTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** New private message: a response with newpm > 0 makes RemindService show the message notification. */
@RunWith(RobolectricTestRunner.class)
public class MessageReminderTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        app = (Application) PersonalTestSupport.reset();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppContext.setAdEnabled(false);
        AppSettings.setMessageNotifySwitch(true);
        AppSettings.setNoDisturbingSwitch(false);
        // 10061 has an unread private message (stubs/server/data.json), so its answers carry newpm
        loginAs(10061, "pmnote");
    }

    /** Any of the user's requests answers; the RemindService start it causes is run as Android would. */
    private void answerWithNewMessage() throws Exception {
        boolean[] done = new boolean[1];
        // The friend list request serves only as a request made as this user; its callback just
        // flags that the answer arrived.
        FriendListRequest.create(app, 1, "").execute((ResponseCallback) (code, response) -> done[0] = true);
        // await runs the looper until the flag is set, by which time the service start is
        // recorded.
        await(() -> done[0]);
        // A new message starts the service with message_type 0; opening the list makes the start
        // with type 1.
        runStartedService(0);
    }

    private void runStartedService(int messageType) {
        // Takes the oldest recorded start; if none was recorded, the next line throws instead of
        // failing an assertion.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals("mymessage", intent.getStringExtra("operate_type"));
        // -1 is the default here, so a start without message_type fails this check.
        assertEquals(messageType, intent.getIntExtra("message_type", -1));
        Robolectric.buildService(RemindService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void newMessageIsNotifiedOnceUntilTheListIsOpened() throws Exception {
        answerWithNewMessage();
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.notification_message),
                shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // A second answer for the same unread message keeps one active notification, and it is the
        // same object, so nothing new was posted.
        answerWithNewMessage();
        assertEquals(1, notifications.getActiveNotifications().length);
        assertSame(shown, shadowOf(notifications).getAllNotifications().get(0));

        // Opening the list records a service start with message_type 1, which removes the
        // notification.
        MyMessageListActivity.start(app);
        openNext(MyMessageListActivity.class);
        runStartedService(1);
        assertEquals(0, notifications.getActiveNotifications().length);
    }

    @Test
    public void messageSwitchOffShowsNothing() throws Exception {
        // With the switch off, the answer still starts the service, as runStartedService checks,
        // but nothing is posted.
        AppSettings.setMessageNotifySwitch(false);
        answerWithNewMessage();
        assertEquals(0, notifications.getActiveNotifications().length);
    }
}
