package com.du91.mobilegameforum.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountManager;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** What the forum tests share: the stand-in, waiting, the started screen, texts, the server log. */
final class ForumTestSupport {
    private ForumTestSupport() {
    }

    /** Where the stand-in's request log stood when the running test began. */
    private static Object since;

    static Application reset() {
        StandInServer.start();
        since = StandInServer.mark();
        AccountManager.instance().setToken(null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return RuntimeEnvironment.getApplication();
    }

    /** Logged in as a seeded user (player1 = 10001, player2 = 10002). */
    static void loginAs(long uid, String name) {
        AccountToken token = new AccountToken();
        token.setType(0);
        token.setToken("tok-" + uid);
        token.setUid(uid);
        token.setUsername(name);
        token.setNickname(name);
        AccountManager.instance().setToken(token);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            // Advancing the clock also runs layout frames (the pager creates its tabs on layout).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(15);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app asked to start next, checked to be of type, created and shown. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return activity;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The activity's fragment of type, once its view is made. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws Exception {
        Fragment[] found = new Fragment[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null)
                    found[0] = f;
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** All texts shown under view, "|"-separated. */
    static String texts(View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    /** The params of the last request the stand-in got on path during the running test, or null. */
    static Map<?, ?> lastParams(String path) {
        return StandInServer.lastParams(since, path);
    }

    /** How many requests on path the stand-in got during the running test. */
    static int count(String path) {
        return StandInServer.count(since, path);
    }
}
