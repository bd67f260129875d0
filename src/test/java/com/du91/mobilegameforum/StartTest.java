/*
 * Checks how the app starts: from the loading screen to the splash or main tabs, plus the guide,
 * deep links, push notifications and queued downloads. Each test starts StandInServer and the
 * DBProvider, then builds activities from the intents the application recorded, because
 * Robolectric does not start them itself. nextStarted polls those intents while giving the main
 * looper time, since the loading screen moves on only after timers and server replies. pastSplash
 * clicks through a splash if one came first, so tests that do not care about the cached
 * recommendation image reach the main screen either way. cachedSplash first syncs recommendations
 * until the image file exists, so the splash is sure to be shown.
 */
package com.du91.mobilegameforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.gift.GiftDetailActivity;
import com.du91.mobilegameforum.lib.store.db.DbManager;
import com.du91.mobilegameforum.loadrecommend.RecommendManager;
import com.du91.mobilegameforum.loadrecommend.cache.RecommendImageCache;
import com.du91.mobilegameforum.loadrecommend.entity.LoadRecommendItem;
import com.du91.mobilegameforum.store.DBProvider;
import com.du91.mobilegameforum.store.table.DownloadInfoTable;
import com.du91.mobilegameforum.view.VerticalViewPager;
import com.du91.mobilegameforum.view.viewpager.NoScrollViewPager;
import com.umeng.message.PushAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import standin.StandInServer;

/** The start: loading screen, splash, main tabs, guide, deep link and push navigation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * The test application; it records every activity and service started from any context.
     */
    private Application app;

    @Before
    public void setUp() {
        // Started before each test; the server and the provider must be up before any activity
        // asks for data.
        StandInServer.start();
        Robolectric.setupContentProvider(DBProvider.class, "com.du91.mobilegameforum.db");
        app = RuntimeEnvironment.getApplication();
        // The main screen of an earlier test in this JVM is gone.
        AppContext.setLoggedIn(false);
    }

    /** Runs the main looper until the loading screen starts its next activity. */
    private Intent nextStarted() throws InterruptedException {
        // Up to 300 rounds of 50 ms looper time and 10 ms real sleep, about 15 s of app time,
        // before giving up with null.
        for (int i = 0; i < 300; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // Checked before idling, so an activity already started is returned without
                // advancing time.
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return null;
    }

    /** A splash the recommendation sync has cached by then is skipped. */
    private Intent pastSplash(Intent next) throws InterruptedException {
        if (!AdSplashActivity.class.getName().equals(next.getComponent().getClassName())) {
            // Any other intent passes through unchanged, so callers work whether or not a splash
            // was cached.
            return next;
        }
        // Skipping makes the splash start the next screen, which is then waited for.
        Robolectric.buildActivity(AdSplashActivity.class, next).setup().get().findViewById(R.id.skip).performClick();
        return nextStarted();
    }

    @Test
    public void coldStartLeavesLoadingForTheFourTabsAndBackTwiceExits() throws Exception {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = pastSplash(nextStarted());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The loading screen closes itself when it hands over.
        assertTrue(loading.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        NoScrollViewPager pager = (NoScrollViewPager) main.findViewById(R.id.main_viewpager1);
        assertEquals(4, pager.getAdapter().getCount());
        ((RadioButton) main.findViewById(R.id.toolbar_welfare_btn)).performClick();
        // The welfare button selects page 3 and the gift button page 1, so the tabs are not in
        // button order.
        assertEquals(3, pager.getCurrentItem());
        ((RadioButton) main.findViewById(R.id.toolbar_gift_btn)).performClick();
        assertEquals(1, pager.getCurrentItem());

        main.onBackPressed();
        // The first back press does not exit; only a second one finishes the main screen.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void cachedSplashShowsThenSkipLeadsToMainAndTheDeepLinkedGift() throws Exception {
        AdSplashActivity shown = Robolectric.buildActivity(AdSplashActivity.class,
                cachedSplash(new Intent(Intent.ACTION_VIEW, Uri.parse("mgf://open?type=ka&id=5")))).setup().get();
        // A non-null drawable shows the cached image was displayed.
        assertNotNull(((ImageView) shown.findViewById(R.id.ad_splash)).getDrawable());
        shown.findViewById(R.id.skip).performClick();
        assertTrue(shown.isFinishing());
        // Most recent first: the gift was started after the main screen.
        Intent gift = shadowOf(app).getNextStartedActivity();
        assertEquals(GiftDetailActivity.class.getName(), gift.getComponent().getClassName());
        // The link's id is passed on as the fid extra.
        assertEquals("5", gift.getStringExtra("fid"));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashStillTimesOutAfterAPause() throws Exception {
        ActivityController<AdSplashActivity> shown =
                Robolectric.buildActivity(AdSplashActivity.class, cachedSplash(new Intent())).setup();
        // A pause and resume while the splash is shown must not cancel its timer.
        shown.pause().resume();
        // 60 seconds of looper time is more than the splash needs to finish on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(shown.get().isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Caches the promoted splash image, then starts the app with the given intent: the splash it starts. */
    private Intent cachedSplash(Intent start) throws Exception {
        // Triggers the recommendation sync; the loop then waits for both the cached item and its
        // image file.
        RecommendManager.getInstance(app).refresh(app);
        for (int i = 0; i < 300 && !splashCached(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(splashCached());

        Robolectric.buildActivity(LoadingActivity.class, start).setup();
        Intent splash = nextStarted();
        // With the image cached, the loading screen must choose the splash.
        assertEquals(AdSplashActivity.class.getName(), splash.getComponent().getClassName());
        return splash;
    }

    private boolean splashCached() {
        // Before the first sync there is no cached item, so null counts as not cached.
        LoadRecommendItem item = RecommendManager.getCachedRecommend(app);
        return item != null && RecommendImageCache.getCacheFile(app, item).exists();
    }

    @Test
    public void guidePagesVerticallyAndItsLastPageEntersMain() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        VerticalViewPager pager = (VerticalViewPager) guide.findViewById(R.id.pager);
        // pageViews is read directly; the guide has four pages.
        assertEquals(4, guide.pageViews.size());
        pager.setCurrentItem(3);
        assertEquals(3, pager.getCurrentItem());
        // Only a tap on the last page leaves the guide for the main screen.
        guide.pageViews.get(3).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void pushMessageNotifiesAndItsTapOpensTheThread() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The login state is cleared and earlier recorded starts are dropped, so the next started
        // activity can only come from the notification tap.
        ActivityBundles.clearLoginState(app);
        shadowOf(app).clearNextStartedActivities();
        // pushtype 2 with a tid means a forum thread; the title is what the notification must
        // show.
        PushAgent.getInstance(app).receive("{\"msg_id\":\"m1\",\"display_type\":\"notification\","
                + "\"body\":{\"title\":\"新帖\",\"text\":\"快来看\",\"ticker\":\"新帖\"},"
                + "\"extra\":{\"pushtype\":\"2\",\"tid\":\"77\"}}");
        Intent delivered;
        do {
            delivered = shadowOf(app).getNextStartedService();
        } while (delivered != null && !UmengPushIntentService.class.getName().equals(delivered.getComponent().getClassName()));
        assertNotNull(delivered);
        // handleIntent runs the service's work right here, so the notification exists when the
        // next line reads it.
        Robolectric.buildIntentService(UmengPushIntentService.class, delivered).create().handleIntent();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("新帖", shadowOf(notification).getContentTitle().toString());
        // Sending the content intent acts as the user's tap; its activity start is posted, hence
        // the idle.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent thread = shadowOf(app).getNextStartedActivity();
        assertNotNull(thread);
        assertEquals(ForumDetailActivity.class.getName(), thread.getComponent().getClassName());
        // The thread's tid from the push extra reaches the detail screen.
        assertEquals("77", thread.getStringExtra("tid"));
    }

    @Test
    public void browserPushTapOpensTheLink() throws Exception {
        // The intent is built by hand with a body extra, skipping the push agent; pushtype 8
        // carries a weburl to open.
        Intent delivered = new Intent(app, UmengPushIntentService.class).putExtra("body", "{\"msg_id\":\"m8\","
                + "\"display_type\":\"notification\",\"body\":{\"title\":\"活动\",\"text\":\"去看看\"},"
                + "\"extra\":{\"pushtype\":\"8\",\"weburl\":\"http://www.example.com/act\"}}");
        Robolectric.buildIntentService(UmengPushIntentService.class, delivered).create().handleIntent();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent browser = shadowOf(app).getNextStartedActivity();
        assertNotNull(browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // A browser push opens its link with a plain VIEW intent, not an in-app screen.
        assertEquals("http://www.example.com/act", browser.getDataString());
    }

    @Test
    public void deepLinkedTaskAndThePromotedAppAreQueuedAtStart() throws Exception {
        // A download link given at start; the main screen also queues the promoted app, so two
        // packages are expected.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mgf://open?type=download&id=9a7c3e55b1d04f2e8c6a1b2d3e4f5061"));
        Robolectric.buildActivity(LoadingActivity.class, link).setup();
        Robolectric.buildActivity(MainActivity.class, pastSplash(nextStarted())).setup();
        // Waits until both rows are in the download table or the rounds run out, then compares the
        // exact set.
        for (int i = 0; i < 300 && queuedPackages().size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        Set<String> expected = new HashSet<>();
        expected.add("com.example.linked");
        expected.add("com.example.promoted");
        assertEquals(expected, queuedPackages());
    }

    private Set<String> queuedPackages() {
        Set<String> packages = new HashSet<>();
        // Reads every row of the download table; the cursor is closed by try-with-resources.
        try (Cursor cursor = DbManager.query(app, DownloadInfoTable.class, null, null, null)) {
            while (cursor.moveToNext())
                packages.add(cursor.getString(cursor.getColumnIndex("pagename")));
        }
        return packages;
    }
}
