/*
 * Exercises three home-screen paths against the local request server under Robolectric. The first
 * is the launch recommendation refresh, which caches a splash image and stores the floating-ad and
 * background URLs. The second is ad click reporting, which fills URL placeholders before it pings.
 * The third is the router, which maps a feed item's type to the screen or intent it starts; a
 * fourth test checks how a parsed list ad becomes a Topic or null. Every test starts from
 * HomeTestSupport.reset, which re-marks the server's request log so requests() sees only this
 * test's traffic, and waits with await while answers arrive on other threads.
 */
package com.du91.mobilegameforum.home;

import static com.du91.mobilegameforum.home.HomeTestSupport.await;
import static com.du91.mobilegameforum.home.HomeTestSupport.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.ad.parser.AdInfoParser;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.home.action.ActionRouter;
import com.du91.mobilegameforum.home.model.Topic;
import com.du91.mobilegameforum.loadrecommend.RecommendManager;
import com.du91.mobilegameforum.loadrecommend.cache.RecommendImageCache;
import com.du91.mobilegameforum.loadrecommend.entity.LoadRecommendItem;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The launch recommendation sync, ad report pings and the link router. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeLinksTest {
    private Context context;

    @Before
    public void setUp() {
        // Runs before each test: it starts the server, marks the request log and resets the static
        // ad-closed and update flags, so one test's state cannot leak into the next.
        context = HomeTestSupport.reset();
    }

    @Test
    public void launchSyncCachesTheSplashAndStoresTheFloatingAd() throws Exception {
        // refresh works asynchronously, so nothing can be asserted until both the cached
        // recommendation and its image file exist.
        RecommendManager.getInstance(context).refresh(context);
        SharedPreferences prefs = context.getSharedPreferences("loadrecommend_pref", Context.MODE_PRIVATE);
        // await gives up after 400 frames without throwing; a sync that never finishes shows up as
        // failed assertions below rather than a hang.
        await(() -> RecommendManager.getCachedRecommend(context) != null
                && RecommendImageCache.getCacheFile(context, RecommendManager.getCachedRecommend(context)).exists());
        assertEquals("https://content-api.example/standin/img/float.png", prefs.getString("recommend_xfimg", ""));
        assertEquals("https://content-api.example/standin/page/float", prefs.getString("recommend_xfurl", ""));
        assertEquals("https://content-api.example/standin/img/bg.png", RecommendManager.getInstance(context).getBgImg());
        LoadRecommendItem splash = RecommendManager.getCachedRecommend(context);
        assertEquals(1, splash.categoryId);
        // The expected suffix is built from the type parameter the app actually sent in its first
        // /v1/app/index request, not from a fixed value.
        assertTrue(splash.subtitle.endsWith("splash1.png?type=" + requests("/v1/app/index").get(0).get("type")));
    }

    @Test
    public void reportPingsFillTheirPlaceholders() throws Exception {
        // With no token the uid placeholder must be filled with an empty string, which the check
        // on "u" relies on.
        AccountManager.instance().setToken(null);
        // The URL carries five brace placeholders, and reportClick must replace every one before
        // the ping goes out. The ev tag lets the test pick this ping out of other census requests.
        AdTracker.reportClick("http://api-yuedu.18183.com/v1/ad/census?ev=placeholders&t={time}&a={appid}&r={resolution}&u={uid}&c={codeid}");
        // Only the newest census request is checked, and it must carry ev=placeholders, since
        // launch code may report too.
        await(() -> !requests("/v1/ad/census").isEmpty()
                && "placeholders".equals(requests("/v1/ad/census").get(requests("/v1/ad/census").size() - 1).get("ev")));
        Map<?, ?> ping = requests("/v1/ad/census").get(requests("/v1/ad/census").size() - 1);
        // Ten digits is a time in seconds since the epoch, not milliseconds.
        assertTrue(((String) ping.get("t")).matches("\\d{10}"));
        assertEquals("10006", ping.get("a"));
        // Resolution is expected as width, "x", height, for example 480x800.
        assertTrue(((String) ping.get("r")).matches("\\d+x\\d+"));
        assertEquals("", ping.get("u"));
        // The code id may be any value, as long as it is filled and no brace is left unreplaced.
        assertTrue(!((String) ping.get("c")).isEmpty() && !((String) ping.get("c")).contains("{"));
    }

    @Test
    public void routerOpensTheScreenOfEachItemType() throws Exception {
        // Each row holds the item type, the expected class name or intent action, and the extra
        // that must carry the item id (null where none is checked).
        String[][] routes = {
                {"1", "com.du91.mobilegameforum.forum.ForumDetailActivity", "tid"},
                {"3", "com.du91.mobilegameforum.gift.GiftDetailActivity", null},
                {"5", "com.du91.mobilegameforum.info.InfoDetailActivity", "id"},
                {"4", "com.du91.mobilegameforum.common.WebViewActivity", null},
                {"6", Intent.ACTION_VIEW, null},
                {"8", Intent.ACTION_VIEW, null},
                {"10", "com.du91.mobilegameforum.forum.ForumInfoActivity", "kuid"},
                {"9", "com.du91.mobilegameforum.forum.ForumInfoActivity", "kaid"},
        };
        // Rows and headers route with their activity as context.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Each pass takes the next started activity, so every type must start exactly one activity
        // or later rows compare against the wrong intent.
        for (String[] route : routes) {
            FeedItem item = new FeedItem();
            // id 42 makes every checked extra equal to "42".
            item.parseJson(new JSONObject().put("id", 42).put("type", Integer.parseInt(route[0]))
                    .put("subject", "s").put("url", "http://www.site.example/x"));
            ActionRouter.openModel(screen, item);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Explicit intents are compared by class name, implicit ones (no component) by their
            // action.
            assertEquals(route[1], started.getComponent() == null ? started.getAction() : started.getComponent().getClassName());
            if (route[2] != null)
                assertEquals("42", started.getStringExtra(route[2]));
        }
        // A type 2 item sent through openItem must start nothing, so the queue of started
        // activities stays empty.
        FeedItem shop = new FeedItem();
        shop.parseJson(new JSONObject().put("id", 1).put("type", 2));
        ActionRouter.openItem(screen, shop);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void listAdsBecomeTopicsByShowType() throws Exception {
        AdInfoParser ad = new AdInfoParser();
        ad.parseJson(new JSONObject().put("ad_type", 2).put("show_type", 1).put("open_type", 6)
                .put("title", "t").put("ad_img", "i").put("ad_url", "u"));
        Topic topic = HomeChoicenessFragment.getAdTopic(ad);
        // One joined string checks the whole mapping. For show_type 1 the subject is "play", title
        // "t" goes to icon, ad_img "i" goes to message, ad_url "u" goes to exp, and open_type 6
        // goes to forumId.
        assertEquals("play|t|i|u|6", topic.subject + "|" + topic.icon + "|" + topic.message + "|" + topic.exp + "|" + topic.forumId);
        // After reparsing the same parser with ad_type 1, getAdTopic must give no topic.
        ad.parseJson(new JSONObject().put("ad_type", 1));
        assertNull(HomeChoicenessFragment.getAdTopic(ad));
    }
}
