package com.du91.mobilegameforum.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.du91.mobilegameforum.AppContext;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** What the home tests share: the stand-in server, waiting for answers, texts on screen. */
final class HomeTestSupport {
    private HomeTestSupport() {
    }

    /** Where the stand-in's request log stood when the running test began. */
    private static Object since;

    static Context reset() {
        StandInServer.start();
        since = StandInServer.mark();
        AbsHomeChoicenessListFragment.adClosed = false;
        // A closed banner ad stays closed for the process (AppContext.disableShowUpdate).
        ReflectionHelpers.setStaticField(AppContext.class, "showUpdate", true);
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper, a frame at a time so views get laid out, until the condition holds
     * (requests answer on other threads).
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(15);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All texts shown under view, "|"-separated. */
    static String texts(View view) {
        if (view instanceof TextView)
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "|" : "";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && view.getVisibility() == View.VISIBLE
                && i < ((ViewGroup) view).getChildCount(); i++)
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    /** The params of each request the stand-in got on path during the running test, oldest first. */
    static List<Map<?, ?>> requests(String path) {
        List<Map<?, ?>> found = new ArrayList<>();
        for (Map<String, Object> entry : StandInServer.requestsSince(since))
            if (path.equals(entry.get("path")))
                found.add((Map<?, ?>) entry.get("params"));
        return found;
    }

    /** The next activity started, checked to be of type. */
    static Intent next(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }
}
