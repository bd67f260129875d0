/*
 * Tests HomeChoicenessFragment hosted in a bare activity. open() waits until the game list, the
 * recommended apps header, the carousel and the nav header have all loaded from the server. Tests
 * then click rows, nav buttons, ads and the search box. Started screens are checked with next(),
 * and ad events are read back from the server's log of /v1/ad/census requests through census.
 * tearDown pauses any download a test started.
 */
package com.du91.mobilegameforum.home;

import static com.du91.mobilegameforum.home.HomeTestSupport.await;
import static com.du91.mobilegameforum.home.HomeTestSupport.next;
import static com.du91.mobilegameforum.home.HomeTestSupport.requests;
import static com.du91.mobilegameforum.home.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.du91.mobilegameforum.AppContext;
import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.ad.parser.BannerListParser;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.common.WebViewActivity;
import com.du91.mobilegameforum.download.model.DownloadTask;
import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.home.model.GameEntry;
import com.du91.mobilegameforum.home.model.Topic;
import com.du91.mobilegameforum.home.parser.AppListParser;
import com.du91.mobilegameforum.home.view.FloatingAdView;
import com.du91.mobilegameforum.loadrecommend.RecommendManager;
import com.du91.mobilegameforum.search.SearchActivity;
import com.du91.mobilegameforum.store.ad.DownloadInfoStore;
import com.liulishuo.filedownloader.FileDownloader;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** The home tab (MainActivity's tab 0): hot games with the ad row, its two headers, search, floating ad. */
@RunWith(RobolectricTestRunner.class)
// The stand-in's HTTPS server runs in this JVM; with Robolectric's Conscrypt installed it cannot handshake.
@ConscryptMode(ConscryptMode.Mode.OFF)
// Tall enough that the recommended apps header, under the content header and its banner ad, is on screen.
@Config(qualifiers = "h800dp")
public class HomeChoicenessTest {
    private Context context;
    private HomeChoicenessFragment tab;

    @Before
    public void setUp() {
        // reset returns the context used for stores and string lookups.
        context = HomeTestSupport.reset();
    }

    @After
    public void tearDown() {
        // Stops downloads a test queued through FileDownloader so they do not keep running into
        // the next test.
        FileDownloader.getImpl().pauseAll();
    }

    /** The tab as MainActivity's pager shows it: the current page of its activity. */
    private HomeChoicenessFragment open() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = new HomeChoicenessFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Ready means 7 adapter items, a size text ending "M" in the apps header, the carousel
        // shown, and some nav text. Any one alone could leave the headers half bound.
        await(() -> tab.getAdapter().getCount() == 7 && texts(tab.headView).contains("M|")
                && tab.headContentView.findViewById(R.id.head_ads_layout).getVisibility() == View.VISIBLE
                && !texts(tab.headContentView).isEmpty());
        return tab;
    }

    private String row(int position) {
        ListView list = (ListView) tab.getView().findViewById(R.id.listview);
        // A null convertView inflates a fresh row, whose visible texts are joined with "|".
        return texts(tab.getAdapter().getView(position, null, list));
    }

    @Test
    public void showsTheHotGamesWithTheAdRowAndBothHeaders() throws Exception {
        open();
        List<?> items = tab.getAdapter().getItems();
        // Most expected first; the list ad goes in at row 4.
        assertEquals("星际远征", ((GameEntry) items.get(0)).name);
        // Row texts come out in view order: label, name, category, size.
        assertEquals("猜你喜欢|星际远征|策略|30M|", row(0));
        assertTrue(items.get(4) instanceof Topic);
        assertEquals("极速飞车|推广|", row(4));
        // requests gives the params of every request on the path in order; index 0 is the first
        // list request.
        assertEquals("hot", requests("/sy/game/list").get(0).get("type"));

        String navs = texts(tab.headContentView);
        assertTrue(navs, navs.startsWith("任务|社区|专区|排行|热点|美图|视频|福利|"));
        String apps = texts(tab.headView);
        assertTrue(apps, apps.startsWith("编辑推荐|换一换|"));
        // The -1 limit keeps the trailing empty piece, so pieces minus one counts "M|" endings.
        // For example, "a30M|b12M|c5M|" splits into 4 pieces, meaning 3 apps.
        assertEquals(apps, 3, apps.split("M\\|", -1).length - 1);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.top_bar).getVisibility());
    }

    @Test
    public void navButtonsAndCarouselPagesOpenTheirScreens() throws Exception {
        open();
        tab.headContentView.findViewById(R.id.home_nav_4).performClick();
        // next checks that the queued intent names the class and pops it, so the second click is
        // checked on its own.
        next(HomeTopActivity.class);
        tab.headContentView.findViewById(R.id.home_nav_2).performClick();
        next(HomeCommunityActivity.class);

        // The second carousel page opens its thread.
        ViewPager pager = findPager((ViewGroup) tab.headContentView.findViewById(R.id.head_ads_viewgroup));
        // Clicking the pager's child at index 1 must open thread 7001.
        pager.getChildAt(1).performClick();
        assertEquals("7001", next(ForumDetailActivity.class).getStringExtra("tid"));
    }

    @Test
    public void bannerAdReportsItsShowAndClickAndCloses() throws Exception {
        open();
        View banner = tab.headContentView.findViewById(R.id.banner_ad);
        assertEquals(View.VISIBLE, banner.getVisibility());
        tab.headContentView.findViewById(R.id.iv_ad_image).performClick();
        next(WebViewActivity.class);
        // Ad events are reported on other threads, so the log is polled before asserting.
        await(() -> census("1").endsWith("show|click"));
        assertTrue(census("1").endsWith("show|click"));

        tab.headContentView.findViewById(R.id.iv_ad_close).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        // Closing the banner also turns off the update flag in AppContext.
        assertFalse(AppContext.isShowUpdate());
    }

    @Test
    public void bannerAdClosesWithoutBeingOpened() throws Exception {
        open();
        tab.headContentView.findViewById(R.id.iv_ad_close).performClick();
        assertEquals(View.GONE, tab.headContentView.findViewById(R.id.banner_ad).getVisibility());
    }

    @Test
    public void navButtonWithoutAnEntryDoesNothing() throws Exception {
        open();
        BannerListParser navs = new BannerListParser();
        navs.parseJson(new JSONObject("{\"list\": [{\"title\": \"任务\", \"open_type\": 2, \"open_app\": 1}]}"));
        // Rebinds the nav header with a single entry, so nav button 8 has no entry behind it.
        tab.headContentView.bindHomeData(navs);
        tab.headContentView.findViewById(R.id.home_nav_8).performClick();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void adRowClickReportsAndDownloads() throws Exception {
        open();
        ListView list = (ListView) tab.getView().findViewById(R.id.listview);
        // Row 4 is the ad row. Its click must start a view intent for the ad's apk and report a
        // click.
        tab.getAdapter().getView(4, null, list).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://content-api.example/standin/apk/ad2.apk", view.getDataString());
        await(() -> census("2").endsWith("show|click"));
        assertTrue(census("2").endsWith("show|click"));
    }

    @Test
    public void recommendedAppDownloadIsQueuedAndBadged() throws Exception {
        open();
        tab.headView.findViewById(R.id.ll_container1).findViewById(R.id.iv_btn).performClick();
        // Exactly one task with status 0 must exist after the tap.
        List<DownloadTask> queued = DownloadInfoStore.getInstance().queryByStatus(context, 0);
        assertEquals(1, queued.size());
        assertTrue(queued.get(0).url.startsWith("https://content-api.example/standin/apk/rec"));
        // Queuing the task also shows the badge on the top bar's download button.
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.top_download_point).getVisibility());
    }

    @Test
    public void recommendedAppWithoutDownloadDoesNotDownloadTheOldOne() throws Exception {
        open();
        AppListParser apps = new AppListParser();
        apps.parse(new JSONArray("[{\"softname\": \"单机版\", \"softsize\": 1048576}]"));
        // Rebinds the header with an app that has no download field. The await confirms the new
        // data replaced the old row before the tap.
        tab.headView.setData(apps);
        await(() -> texts(tab.headView).contains("单机版|"));
        tab.headView.findViewById(R.id.ll_container1).findViewById(R.id.iv_btn).performClick();
        assertTrue(DownloadInfoStore.getInstance().queryByStatus(context, 0).isEmpty());
    }

    @Test
    public void searchBoxSearchesItsKeywordOrAsksForOne() throws Exception {
        open();
        EditText search = (EditText) tab.getView().findViewById(R.id.search_et);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty keyword only shows the hint toast and starts nothing.
        assertEquals(context.getString(R.string.gift_search_hint), ShadowToast.getTextOfLatestToast());
        search.setText(" 星际 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        next(SearchActivity.class);
    }

    @Test
    public void floatingAdFromTheLaunchSyncOpensItsPageAndCloses() throws Exception {
        // The pin ad must be stored before open(), so the fragment sees it while building its
        // view.
        RecommendManager.getInstance(context).refresh(context);
        await(() -> AdTracker.hasPinAd(context));
        open();
        View ad = findFloatingAd(tab.getView());
        assertEquals(View.VISIBLE, ad.getVisibility());
        ad.performClick();
        // Advances the looper 300 ms so a delayed start after the click runs before the intent is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("https://content-api.example/standin/page/float",
                next(WebViewActivity.class).getStringExtra("url"));
        ad.findViewById(R.id.close).performClick();
        // Closing detaches the view and sets the static adClosed flag, which later instances can
        // read.
        assertEquals(null, ad.getParent());
        assertTrue(AbsHomeChoicenessListFragment.adClosed);
    }

    /** The events ("show", "click") the stand-in got for one ad, in order. */
    private static String census(String ad) {
        StringBuilder events = new StringBuilder();
        for (Map<?, ?> params : requests("/v1/ad/census"))
            if (ad.equals(params.get("ad")))
                events.append(events.length() == 0 ? "" : "|").append(params.get("ev"));
        // For ad "1" with a show and then a click, this gives "show|click".
        return events.toString();
    }

    private static ViewPager findPager(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager)
                return (ViewPager) child;
            // Searches each child subtree and returns the first ViewPager found there.
            if (child instanceof ViewGroup && findPager((ViewGroup) child) != null)
                return findPager((ViewGroup) child);
        }
        return null;
    }

    private static View findFloatingAd(View view) {
        // Depth-first search for the first FloatingAdView; null when the ad is not attached.
        if (view instanceof FloatingAdView)
            return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findFloatingAd(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return null;
    }
}
