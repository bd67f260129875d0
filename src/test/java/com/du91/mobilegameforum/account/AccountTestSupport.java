package com.du91.mobilegameforum.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountManager;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** What the account tests share: the stand-in server, waiting for answers, typing, SMS codes. */
final class AccountTestSupport {
    private AccountTestSupport() {
    }

    static Context reset() {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("account_pref2", Context.MODE_PRIVATE).edit().clear().commit();
        AccountManager.instance().setToken(null);
        return context;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(15);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The last SMS code the stand-in sent to mobile, once one has been sent. */
    static String smsCode(String mobile) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try (InputStream in = new URL("http://api.forum.example/standin/sms?mobile=" + mobile).openStream();
                 Scanner s = new Scanner(in, "UTF-8")) {
                JSONObject answer = new JSONObject(s.useDelimiter("\\A").next());
                if (answer.getInt("ret") == 0)
                    return answer.getJSONObject("body").getString("code");
            }
            Thread.sleep(15);
        }
        throw new AssertionError("no SMS code for " + mobile);
    }

    /** The params of the last request the stand-in got on path, or null. */
    static Map<?, ?> lastParams(String path) {
        return StandInServer.lastParams(null, path);
    }

    static int count(String path) {
        return StandInServer.count(null, path);
    }

    /** Logged in as a seeded user, the way a finished login leaves the session. */
    static void loginAs(long uid, String username, int type) {
        AccountToken token = new AccountToken();
        token.setType(type);
        token.setToken("tok-" + uid);
        token.setUid(uid);
        token.setUsername(username);
        token.setNickname(username);
        AccountManager.instance().setToken(token);
    }
}
