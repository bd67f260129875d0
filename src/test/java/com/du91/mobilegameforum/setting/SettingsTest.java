/*
 * Drives the settings screens through Robolectric. Each test calls a screen's static start method,
 * builds the activity from the intent the application recorded, clicks views, and then checks
 * stored AppSettings values, toasts, view visibility and files in the cache directory. setUp
 * starts StandInServer and clears the account token, so every test begins logged out unless it
 * sets a token itself. Switches change through flip, which runs the main looper long enough for
 * the change to be reported. The logout test also polls StandInServer's request count, because
 * that request is recorded without the looper being run.
 */
package com.du91.mobilegameforum.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.personalcenter.PersonalcenterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Settings from the personal centre: flow switch, cache, message settings, about, logout. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingsTest {
    private Context context;

    @Before
    public void setUp() {
        // Started before any screen is built, since a screen may send requests as soon as it is
        // created.
        StandInServer.start();
        context = RuntimeEnvironment.getApplication();
        // A null token means logged out; tests that need an account set their own token after
        // this.
        AccountManager.instance().setToken(null);
    }

    /** Builds the activity the last start call asked for, checked to be of type. */
    private <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so each call checks the following
        // start. A missing start compares the class name with null and fails the assertion instead
        // of throwing.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        // setup runs the activity through create, start, resume and visible, so its views are
        // ready for clicks on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A switch animates to its new side before it reports the change. */
    private static void flip(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Two seconds of looper time let the switch animation finish, so the listener has written
        // the setting before the caller reads AppSettings.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private SettingActivity openSettings() {
        // start only records an intent on the application; next turns that intent into a built
        // activity.
        SettingActivity.start(context);
        return next(SettingActivity.class);
    }

    @Test
    public void settingsFromThePersonalCentreSaveTheFlowSwitchAndClearTheCache() throws Exception {
        // A 2048-byte file makes the shown cache size non-zero, so clearing it can be seen both in
        // the label and on disk.
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), "page.dat"))) {
            out.write(new byte[2048]);
        }
        PersonalcenterActivity.start(context);
        Activity centre = next(PersonalcenterActivity.class);
        // Reaching settings through the centre's button checks the navigation path, not only
        // SettingActivity.start.
        centre.findViewById(R.id.user_setting).performClick();
        SettingActivity settings = next(SettingActivity.class);

        // setUp left the user logged out, so the account rows stay hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.account_control_layout).getVisibility());
        assertEquals("已是最新版本", text(settings, R.id.setting_version_status));
        assertFalse("0B".equals(text(settings, R.id.tv_size_cache)));

        // One flip from the default turns the flow switch on.
        flip(settings, R.id.flow_switch);
        assertTrue(AppSettings.isFlowSwitch());

        // The cache is cleared without the looper running: the label, toast and file are checked
        // right after the click.
        settings.findViewById(R.id.item_cache_layout).performClick();
        assertEquals("0B", text(settings, R.id.tv_size_cache));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(context.getCacheDir(), "page.dat").exists());
    }

    @Test
    public void noDisturbingLocksTheOtherNotificationSwitches() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.item_message_layout).performClick();
        MsgSettingActivity messages = next(MsgSettingActivity.class);

        flip(messages, R.id.voicenotify_switch);
        assertFalse(AppSettings.isVoiceNotify());
        assertEquals("已关闭声音提醒", ShadowToast.getTextOfLatestToast());
        // The interval switch is also turned off before no-disturbing is turned on, so those
        // stored values exist when the screen is reopened.
        flip(messages, R.id.messagenotify_interval_switch);
        assertFalse(AppSettings.isMessageIntervalSwitch());

        // No-disturbing on disables the four other notification switches, and it leaves their
        // stored values as they were.
        flip(messages, R.id.nodisturbing_switch);
        assertTrue(AppSettings.isNoDisturbing());
        assertEquals("已开启免打扰", ShadowToast.getTextOfLatestToast());
        for (int id : new int[] {R.id.voicenotify_switch, R.id.shakenotify_switch, R.id.messagenotify_switch,
                R.id.messagenotify_interval_switch})
            assertFalse(messages.findViewById(id).isEnabled());

        // Reopened, the screen keeps the stored lock.
        MsgSettingActivity again = Robolectric.buildActivity(MsgSettingActivity.class).setup().get();
        // A fresh instance reads no-disturbing from AppSettings, so the lock is in place before
        // any click.
        assertFalse(again.findViewById(R.id.shakenotify_switch).isEnabled());
        // Turning no-disturbing off enables the switches again but does not restore the voice
        // setting that was turned off earlier.
        flip(again, R.id.nodisturbing_switch);
        assertTrue(again.findViewById(R.id.shakenotify_switch).isEnabled());
        assertFalse(AppSettings.isVoiceNotify());
    }

    @Test
    public void aboutShowsTheVersionName() throws Exception {
        openSettings().findViewById(R.id.item_about_layout).performClick();
        AboutActivity about = next(AboutActivity.class);
        assertEquals("5.2.0", text(about, R.id.about_version_name));
    }

    @Test
    public void logoutHidesTheAccountRowsAndTellsTheServer() throws Exception {
        // A token with uid and username makes the screen show the account rows, which is checked
        // before logging out.
        AccountToken token = new AccountToken();
        token.setToken("tok-10001");
        token.setUid(10001);
        token.setUsername("player1");
        AccountManager.instance().setToken(token);
        SettingActivity settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.account_control_layout).getVisibility());

        settings.findViewById(R.id.item_exit_layout).performClick();
        // The exit row opens a LogoutDialog instead of logging out at once, so the type is checked
        // before logout is pressed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LogoutDialog);
        dialog.findViewById(R.id.logout).performClick();
        // Idling runs the work posted by the click, so the token, the toast and the hidden rows
        // can be checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AccountManager.instance().isLoggedIn());
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, settings.findViewById(R.id.account_control_layout).getVisibility());
        // Polled for up to 200 × 15 ms, about three seconds, because the request reaches the
        // server without the main looper being run.
        for (int i = 0; i < 200 && !loggedOut(); i++)
            Thread.sleep(15);
        assertTrue(loggedOut());
    }

    private static boolean loggedOut() {
        // Counts requests to the logout path from any client; more than zero means the logout was
        // sent.
        return StandInServer.count(null, "/sy/user/logout") > 0;
    }

    @Test
    public void theCancelButtonKeepsTheAccount() {
        AccountToken token = new AccountToken();
        token.setToken("tok-10001");
        // A token with only its string set is enough here for the account rows to show and for
        // isLoggedIn to hold.
        AccountManager.instance().setToken(token);
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.item_exit_layout).performClick();
        // Cancel leaves both the token and the account rows as they were.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(AccountManager.instance().isLoggedIn());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.account_control_layout).getVisibility());
    }
}
