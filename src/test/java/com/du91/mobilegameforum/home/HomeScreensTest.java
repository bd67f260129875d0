/*
 * Drives the screens opened from the home header: the community group list, the ranking page and a
 * category content list. Each one is started through its static start helper and then built from
 * the very intent that helper queued. Assertions read the visible text of a view tree via texts,
 * so hidden views drop out of the compared string. Answers arrive on other threads, so every check
 * waits with await before reading views. Click tests then take the next started intent and compare
 * its forum extras.
 */
package com.du91.mobilegameforum.home;

import static com.du91.mobilegameforum.home.HomeTestSupport.await;
import static com.du91.mobilegameforum.home.HomeTestSupport.next;
import static com.du91.mobilegameforum.home.HomeTestSupport.requests;
import static com.du91.mobilegameforum.home.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.forum.ForumInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The screens the home header's nav buttons open: community, ranking, the content lists. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeScreensTest {
    private Context context;

    @Before
    public void setUp() {
        context = HomeTestSupport.reset();
    }

    private <T extends Activity> T open(Class<T> type) {
        // next(type) asserts that start() queued an intent for this class and consumes it, so the
        // activity gets the extras the app would pass. Calling open without a prior start fails
        // that assertion.
        return Robolectric.buildActivity(type, next(type)).setup().get();
    }

    /** The community fragment's group list. */
    private static View groups(FragmentActivity activity) {
        // The fragment is found by its tag, so the tag must match the one the activity uses;
        // otherwise this dereferences null.
        return activity.getSupportFragmentManager().findFragmentByTag("HomeCommunityFragment").getView()
                .findViewById(R.id.container);
    }

    private static String content(FragmentActivity activity) {
        return texts(groups(activity));
    }

    /** The list's own rows, without its headers. */
    private static Adapter rows(ListView list) {
        Adapter adapter = list.getAdapter();
        // Once headers are added, ListView wraps its adapter in a HeaderViewListAdapter.
        // Unwrapping it means counts and rendered views cover data rows only.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void communityShowsTheForumGroupsAndOpensAForum() throws Exception {
        HomeCommunityActivity.start(context);
        HomeCommunityActivity screen = open(HomeCommunityActivity.class);
        // The wait is for a name near the end of the expected text, so the list is complete before
        // it is compared.
        await(() -> content(screen).contains("经典策略"));
        assertEquals("热门游戏|王者征途|仙侠奇缘|星际远征|萌宠消消乐|极速飞车|经典策略|三国战记|", content(screen));

        // Clicking the first forum cell must start ForumInfoActivity with that forum's fid, kuid
        // and kaid.
        screen.findViewById(R.id.forum_1_layout).performClick();
        Intent forum = next(ForumInfoActivity.class);
        assertEquals("101|201|301", forum.getStringExtra("fid") + "|" + forum.getStringExtra("kuid") + "|"
                + forum.getStringExtra("kaid"));
    }

    @Test
    public void communityWithoutNetworkOffersARetry() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved before it is cleared, so it can be restored for the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeCommunityActivity.start(context);
        HomeCommunityActivity screen = open(HomeCommunityActivity.class);
        await(() -> screen.findViewById(R.id.load_layout_nonetwork).getVisibility() == View.VISIBLE);
        // While the no-network layout shows, the group container must be hidden.
        assertEquals(View.GONE, groups(screen).getVisibility());

        // The network is restored before the click; otherwise the retry would take the no-network
        // path again.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        screen.findViewById(R.id.load_layout_nonetwork).performClick();
        await(() -> content(screen).contains("三国战记"));
        // After a successful retry the loading indicator must be gone.
        assertEquals(View.GONE, screen.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void rankingShowsTheTopThreeAboveTheRest() throws Exception {
        HomeTopActivity.start(context);
        HomeTopActivity screen = open(HomeTopActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // Ranking puts the top three games outside the list, so the list's own rows hold only the
        // rest; three rows means loading finished.
        await(() -> rows(list).getCount() == 3);
        // The grandparent of first_name holds all three top entries, each read as name, number and
        // button text.
        assertEquals("王者征途|980|下载|星际远征|1500|下载|仙侠奇缘|870|下载|",
                texts((View) screen.findViewById(R.id.first_name).getParent().getParent()));
        // Rows start at the fourth game.
        assertEquals("4|极速飞车|660|人期待|90M|下载|", texts(rows(list).getView(0, null, list)));

        // The first avatar opens its forum, expected with ids 103, 203 and 303.
        screen.findViewById(R.id.first_avatar).performClick();
        Intent forum = next(ForumInfoActivity.class);
        assertEquals("103|203|303", forum.getStringExtra("fid") + "|" + forum.getStringExtra("kuid") + "|"
                + forum.getStringExtra("kaid"));
    }

    @Test
    public void gossipListsItsCategory() throws Exception {
        HomeGossipActivity.start(context);
        FragmentActivity screen = open(HomeGossipActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listview);
        await(() -> rows(list).getCount() == 3);
        // The gossip screen's first content-list request must ask for category 9.
        assertEquals("9", requests("/v1/content/list").get(0).get("cate_id"));
        assertEquals("版本爆料|", texts(rows(list).getView(0, null, list)));
    }
}
