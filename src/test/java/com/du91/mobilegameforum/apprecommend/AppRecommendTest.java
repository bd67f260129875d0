/*
 * Opens the recommended-app screen against the StandInServer and waits for its list to load. It
 * then checks the header title, that exactly one app row came back and that the list is shown.
 * Rows are read from the adapter that the list's HeaderViewListAdapter wraps, so header views are
 * not counted.
 */
package com.du91.mobilegameforum.apprecommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import standin.StandInServer;

/** The recommended-app list of another version, on the welfare list's adapter. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppRecommendTest {

    @Test
    public void theScreenListsTheRecommendedApps() throws Exception {
        StandInServer.start();
        AppRecommendActiviy screen = Robolectric.buildActivity(AppRecommendActiviy.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listview);
        Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Loading finishes off the main thread, so each pass moves the main looper on by 50 ms and
        // sleeps 10 ms. It stops at the first row or after 400 passes.
        for (int i = 0; i < 400 && rows.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertEquals("应用推荐", ((TextView) screen.findViewById(R.id.head_title_text)).getText());
        assertEquals(1, rows.getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
