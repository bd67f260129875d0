package com.du91.mobilegameforum.personalcenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.store.DBProvider;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** What the personal-centre, friend and message tests share (seeded users: stubs/server/data.json 10041-10044). */
public final class PersonalTestSupport {
    private PersonalTestSupport() {
    }

    /** Where the stand-in's request log stood when the running test began. */
    private static Object since;

    public static Context reset() {
        StandInServer.start();
        since = StandInServer.mark();
        Robolectric.setupContentProvider(DBProvider.class, "com.du91.mobilegameforum.db");
        AccountManager.instance().setToken(null);
        return RuntimeEnvironment.getApplication();
    }

    /** Logged in as a seeded user, the way a finished login leaves the session. */
    public static void loginAs(long uid, String username) {
        AccountToken token = new AccountToken();
        token.setType(1);
        token.setToken("tok-" + uid);
        token.setUid(uid);
        token.setUsername(username);
        token.setNickname(username);
        AccountManager.instance().setToken(token);
    }

    /** Runs the main looper (and its clock) until the condition holds; answers come on other threads. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(15);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets answers already on their way arrive (e.g. a screen's first load twice over). */
    public static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    /** The next activity started anywhere, opened as the app would open it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext(Class<T> expected) {
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("expected " + expected.getSimpleName() + ", started: " + intent);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static View latestDialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(id);
    }

    /** The list's own adapter (without the pull header and footer). */
    public static Adapter list(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        Adapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Row position of the list, bound as the list binds it. */
    public static View row(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        return ((android.widget.ListAdapter) list(activity)).getView(position, null, list);
    }

    /** The params of the last request the stand-in got on path during the running test, or null. */
    public static Map<?, ?> lastParams(String path) {
        return StandInServer.lastParams(since, path);
    }

    /** How many requests on path the stand-in got during the running test. */
    public static int count(String path) {
        return StandInServer.count(since, path);
    }

    /** The last SMS code the stand-in sent to mobile. */
    public static String smsCode(String mobile) throws Exception {
        try (InputStream in = new URL("http://api.forum.example/standin/sms?mobile=" + mobile).openStream();
             Scanner s = new Scanner(in, "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next()).getJSONObject("body").getString("code");
        }
    }
}
