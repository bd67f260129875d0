package com.du91.mobilegameforum.search;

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
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountManager;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** What the search, favourite, dynamic and ranking tests share: the stand-in, waiting, screens, rows. */
public final class SearchTestSupport {
    private SearchTestSupport() {
    }

    /** The stand-in started, logged in as a seeded user (uid 0: logged out). */
    public static Application reset(long uid) {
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
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, a frame at a time, until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(15);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app asked to start next, checked to be of type, created and shown. */
    public static <T extends Activity> T open(Class<T> type) {
        Intent intent = next(type);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return activity;
    }

    /** The next activity started, checked to be of type. */
    public static Intent next(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** The activity's fragment of type that matches, once its view is made. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type, Predicate<T> which)
            throws Exception {
        Fragment[] found = new Fragment[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null && which.test((T) f))
                    found[0] = f;
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** The first list under view. */
    public static ListView list(View view) {
        if (view instanceof ListView)
            return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = list(((ViewGroup) view).getChildAt(i));
            if (list != null)
                return list;
        }
        return null;
    }

    /** The list's own rows (no header or footer). */
    public static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Row position of the list, made as the list makes it. */
    public static View row(ListView list, int position) {
        return rows(list).getView(position, null, list);
    }

    /** All texts shown under view, "|"-separated. */
    public static String texts(View view) {
        if (view instanceof TextView)
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "|" : "";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && view.getVisibility() == View.VISIBLE
                && i < ((ViewGroup) view).getChildCount(); i++)
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    /** The params of the last request the stand-in got on path, or null. */
    public static Map<?, ?> lastParams(String path) {
        return StandInServer.lastParams(null, path);
    }
}
