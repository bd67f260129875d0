package com.du91.mobilegameforum.gift;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountManager;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** What the gift tests share: the stand-in, waiting for answers, the session, texts on screen. */
public final class GiftTestSupport {
    private GiftTestSupport() {
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(15);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run a few frames (for taps that need no answer). */
    public static void settle() throws Exception {
        for (int i = 0; i < 5; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Logged in as a seeded user (uid 0: logged out). */
    public static void loginAs(long uid) {
        StandInServer.start();
        AccountToken token = null;
        if (uid != 0) {
            token = new AccountToken();
            token.setToken("tok-" + uid);
            token.setUid(uid);
            token.setUsername("user" + uid);
            token.setNickname("user" + uid);
        }
        AccountManager.instance().setToken(token);
    }

    /** The params of the last request the stand-in got on path, or null. */
    public static Map<?, ?> lastParams(String path) {
        return StandInServer.lastParams(null, path);
    }

    /** A stand-in test endpoint's body (e.g. /standin/sms?mobile=). */
    public static JSONObject standin(String pathAndQuery) throws Exception {
        try (InputStream in = new URL("http://api.gameportal.example" + pathAndQuery).openStream();
             Scanner s = new Scanner(in, "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next()).optJSONObject("body");
        }
    }

    public static <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Every text shown under view, joined by "|". */
    public static String texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return String.join("|", out);
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    public static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }
}
