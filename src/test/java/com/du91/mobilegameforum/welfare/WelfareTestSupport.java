package com.du91.mobilegameforum.welfare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountManager;

import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** What the welfare and campaign tests share: the stand-in server, login, waiting, what is shown. */
public final class WelfareTestSupport {
    private WelfareTestSupport() {
    }

    /** Where the stand-in's request log stood when the running test began. */
    private static Object since;

    public static Context reset() {
        StandInServer.start();
        since = StandInServer.mark();
        AccountManager.instance().setToken(null);
        return RuntimeEnvironment.getApplication();
    }

    /** Logged in as a seeded user (stubs/server/data.json), as a finished login leaves it. */
    public static void loginAs(long uid, String username) {
        AccountToken token = new AccountToken();
        token.setToken("tok-" + uid);
        token.setUid(uid);
        token.setNickname(username);
        AccountManager.instance().setToken(token);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(15);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The params of the last request the stand-in got on path during the running test, or null. */
    public static Map<?, ?> lastParams(String path) {
        return StandInServer.lastParams(since, path);
    }

    /** The next activity started, checked to be of type. */
    public static Intent next(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }
}
