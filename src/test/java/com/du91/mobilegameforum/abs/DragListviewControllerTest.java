/*
 * Robolectric tests attach list and header views to a plain Activity and let them load from
 * StandInServer, which runs in this JVM. Each test pumps the main looper through await until the
 * answers have been applied, then checks the rendered rows, footer, visibility and request counts.
 * Counts are taken against a mark set in setUp, so only requests made during the current test are
 * seen. The carousel test moves the pager's timer by advancing the looper clock in five-second
 * steps.
 */
package com.du91.mobilegameforum.abs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.content.ContentH5DetailActivity;
import com.du91.mobilegameforum.home.parser.CarouselParser;
import com.du91.mobilegameforum.home.request.CarouselRequest;
import com.du91.mobilegameforum.home.view.HomeHeadContentView;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.personalcenter.adapter.ThreadListAdapter;
import com.du91.mobilegameforum.search.adapter.SearchThreadAdapter;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/**
 * The list kit: a DragListviewController list stops at the server's last page and offers a retry
 * when its first load fails; the head pager loops. (Paging on to the next page runs in
 * GiftTabTest.newsTabLoadsPageByPage.)
 */
@RunWith(RobolectricTestRunner.class)
// The stand-in's HTTPS server runs in this JVM; with Robolectric's Conscrypt installed it cannot handshake.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DragListviewControllerTest {
    private Application app;
    /**
     * Marker from StandInServer.mark(); count passes it so requests from earlier tests are left
     * out.
     */
    private Object since;
    private Activity activity;

    @Before
    public void setUp() {
        StandInServer.start();
        // The mark is taken after the server is up and before any view is built, so every request
        // this test causes falls after it.
        since = StandInServer.mark();
        app = RuntimeEnvironment.getApplication();
        // Empties the queue of started activities, so the carousel test's getNextStartedActivity
        // returns only the screen its own click opened.
        shadowOf(app).clearNextStartedActivities();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Polls the condition up to 400 times. Each round advances the looper clock 20 ms, which also
     * runs delayed posts, and sleeps 15 ms of real time so server threads can answer. On timeout
     * it returns quietly and the assertions after it report the failure.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(15);
        }
        // One last idle runs whatever the final answer posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int count(String path) {
        return StandInServer.count(since, path);
    }

    /**
     * Takes the adapter's last position as the footer row and returns its first child, which is
     * expected to be a TextView.
     */
    private static TextView footer(ListView list) {
        return (TextView) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
    }

    @Test
    public void listStopsAtTheServersLastPage() throws Exception {
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        SearchThreadAdapter adapter = new SearchThreadAdapter(activity);
        adapter.setKeyword("攻略");
        // The request manager is handed request handles and discards them.
        adapter.setRequestManager(handles -> {
        });
        DragListviewController list = new DragListviewController(activity);
        list.setLoadAdapter(adapter);
        list.attachTo(parent);
        // Waits only until the first rows arrive, not for a fixed time.
        await(() -> adapter.getCount() > 0);

        // Three rows plus a view_no_more footer show that the first page was also the server's
        // last.
        assertEquals(3, adapter.getCount());
        assertEquals(View.VISIBLE, list.getListView().getVisibility());
        assertEquals(app.getString(R.string.view_no_more), footer(list.getListView()).getText().toString());
        // Taps the no-more footer. The checks below expect the search request count to stay at 1
        // and the page index at 1, meaning the tap fetched nothing.
        footer(list.getListView()).performClick();
        // Gives any request the tap might have caused time to reach the server before the count is
        // read.
        StandInServer.awaitQuiet(200);
        assertEquals(1, count("/sy/search/index"));
        assertEquals(1, adapter.getPageIndex());
    }

    @Test
    public void failedFirstLoadKeepsTheListHiddenAndATapRetries() throws Exception {
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        ThreadListAdapter adapter = new ThreadListAdapter(activity, 99999);
        adapter.setRequestManager(handles -> {
        });
        DragListviewController list = new DragListviewController(activity);
        list.setLoadAdapter(adapter);
        list.attachTo(parent);
        // The retry view is found through the parent because attachTo placed the loading layout
        // there.
        View retry = parent.findViewById(R.id.load_layout_empty);
        // Waits for both the request and the visible retry view, since the view changes only after
        // the answer is processed.
        await(() -> count("/sy/user/myguide") == 1 && retry.getVisibility() == View.VISIBLE);

        // The server answers "no such user": no rows, and the loading view offers a retry.
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, list.getListView().getVisibility());
        // Tapping the retry view issues the same request again, so the count goes from 1 to 2.
        retry.performClick();
        await(() -> count("/sy/user/myguide") == 2);
        assertEquals(2, count("/sy/user/myguide"));
    }

    @Test
    public void headPagerLoopsOverTheCarousels() throws Exception {
        HomeHeadContentView head = new HomeHeadContentView(activity);
        activity.setContentView(head);
        // The callback casts the response to Response and its body to CarouselParser before
        // binding them to the header.
        CarouselRequest.create(activity).execute((status, response) ->
                head.bindCarousels((CarouselParser) ((Response<?>) response).body));
        ViewGroup ads = (ViewGroup) head.findViewById(R.id.head_ads_viewgroup);
        // The ads group gets children only after bindCarousels runs on the main thread.
        await(() -> ads.getChildCount() > 0);
        ViewPager pager = (ViewPager) ads.findViewById(R.id.head_viewpager);
        assertEquals(0, pager.getCurrentItem());

        // Every 5 s the pager moves on; after the last carousel it comes back to the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, pager.getCurrentItem());

        // Swiping on past the last carousel shows the first one again.
        pager.setCurrentItem(2, false);
        // Idling lets the pager create and lay out the pages around the new position.
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the private position field of each child's ViewPager layout params by reflection
        // to find the page shown at position 2, then clicks that page.
        for (int i = 0; i < pager.getChildCount(); i++)
            if ((int) ReflectionHelpers.getField(pager.getChildAt(i).getLayoutParams(), "position") == 2)
                pager.getChildAt(i).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The detail screen opens with the URL of the first carousel, so position 2 maps back to
        // item 0.
        assertEquals(ContentH5DetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://content-api.example/standin/page/content/1", opened.getStringExtra("url"));
    }
}
