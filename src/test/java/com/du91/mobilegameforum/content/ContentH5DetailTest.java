/*
 * Exercises ContentH5DetailActivity as launch starts it from the application. It covers how the
 * page url loads with and without a login, the page's script bridge setting the title and comment
 * topic, the banner ad, the Changyan comment bar and sharing to WeChat. Each test marks the
 * StandInServer first, so request counts cover only that test. The WeChat SDK's recorded requests,
 * CyanSdk's comment list and the package manager's installed packages show what left the app. Many
 * effects reach the main looper from other threads, so helpers idle that looper while polling.
 */
package com.du91.mobilegameforum.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.du91.mobilegameforum.AppContext;
import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.AssistActivity;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.share.SharePopupWindow;
import com.du91.mobilegameforum.wxapi.WXEntryActivity;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** The H5 content page as the home carousel and content lists open it: page, comments, share. */
@RunWith(RobolectricTestRunner.class)
// The ad request goes to the stand-in's HTTPS server in this JVM, which cannot handshake with Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ContentH5DetailTest {
    /** The seeded carousel page's url. */
    private static final String URL = "https://content-api.example/standin/page/content/1";
    /**
     * The url the page shares and gives as the comment topic's url: URL with "?s=1" added.
     */
    private static final String SHARE_URL = URL + "?s=1";
    private Application app;
    /**
     * Marker from StandInServer.mark, taken after the server starts in setUp so that requests
     * counts only from there.
     */
    private Object since;

    @Before
    public void setUp() {
        StandInServer.start();
        since = StandInServer.mark();
        app = RuntimeEnvironment.getApplication();
        AccountManager.instance().setToken(null);
        // A closed banner ad stays closed for the process (AppContext.disableShowBadge).
        ReflectionHelpers.setStaticField(AppContext.class, "showBadge", true);
        // Clears started intents so open reads the one that launch just caused.
        shadowOf(app).clearNextStartedActivities();
    }

    private ContentH5DetailActivity open() {
        ContentH5DetailActivity.launch(app, URL);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ContentH5DetailActivity.class, started).setup().get();
    }

    private static ShadowWebView web(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview_layout));
    }

    /**
     * The page's script announcing itself: the WebView only lets it call annotated methods of the
     * object registered as "YueDu", and calls them on its JavaBridge thread (a looper thread).
     */
    private static void pageSendsEnterInfo(Activity page) throws Exception {
        // The bridge must expose listenEvent(String) with @JavascriptInterface, or the WebView
        // would not let the script call it.
        Object bridge = web(page).getJavascriptInterface("YueDu");
        Method listen = bridge.getClass().getMethod("listenEvent", String.class);
        assertTrue(listen.isAnnotationPresent(JavascriptInterface.class));
        // The event data is JSON, URL-encoded inside the d field of an "enter_info" message. It
        // carries content id 12, the page title and the share title.
        String d = URLEncoder.encode("{\"content_id\":\"12\",\"title\":\"夏季版本前瞻\",\"share_title\":\"前瞻：新副本\"}", "UTF-8");
        // The call is posted to a separate looper thread, so the page handles it off the main
        // thread as it would from a real page.
        HandlerThread javaBridge = new HandlerThread("JavaBridge");
        javaBridge.start();
        CountDownLatch called = new CountDownLatch(1);
        new Handler(javaBridge.getLooper()).post(() -> {
            try {
                listen.invoke(bridge, "{\"mt\":\"enter_info\",\"d\":\"" + d + "\"}");
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                called.countDown();
            }
        });
        // Waits up to five seconds for the call to finish, then idles the main looper to run the
        // UI updates the bridge posted there.
        assertTrue(called.await(5, TimeUnit.SECONDS));
        javaBridge.quit();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls the condition up to 400 times, each pass moving main looper time by 16 ms and sleeping
     * 15 ms for background threads. A last idle runs whatever the final pass posted.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(15);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Requests to the path that the server saw since this test's mark.
     */
    private int requests(String path) {
        return StandInServer.count(since, path);
    }

    private static void loginAs10001() {
        AccountToken token = new AccountToken();
        token.setUid(10001);
        token.setToken("tok-10001");
        AccountManager.instance().setToken(token);
    }

    /**
     * Installs a package under WeChat's package name whose metadata carries the given value under
     * the open SDK version key. The share tests show that the higher value offers both 微信 and 朋友圈,
     * and the lower value offers only 微信.
     */
    private void installWeChat(int supportLevel) {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", supportLevel);
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /** The share popup's first page: the titles of its shown targets, "|"-separated. */
    private static String targets(PopupWindow popup) {
        // The share_flow's first child is the first page; of its six item slots only the visible
        // ones are listed, each followed by "|".
        ViewGroup firstPage = (ViewGroup) ((ViewGroup) popup.getContentView().findViewById(R.id.share_flow)).getChildAt(0);
        StringBuilder titles = new StringBuilder();
        for (int id : new int[] {R.id.popup_item_1, R.id.popup_item_2, R.id.popup_item_3,
                R.id.popup_item_4, R.id.popup_item_5, R.id.popup_item_6})
            if (firstPage.findViewById(id).getVisibility() == View.VISIBLE)
                titles.append(((TextView) firstPage.findViewById(id).findViewById(R.id.popup_title)).getText()).append('|');
        return titles.toString();
    }

    /**
     * The header action button must be visible, and tapping it must show a SharePopupWindow, which
     * is returned.
     */
    private static PopupWindow openSharePopup(Activity page) {
        assertEquals(View.VISIBLE, page.findViewById(R.id.head_action_btn).getVisibility());
        page.findViewById(R.id.head_action_btn).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof SharePopupWindow && popup.isShowing());
        return popup;
    }

    private static SendMessageToWX.Req lastWeChatRequest() {
        // WXAPIFactory.sentRequests holds requests in the order sent; the last one is the share
        // just made.
        List<?> sent = WXAPIFactory.sentRequests;
        return (SendMessageToWX.Req) sent.get(sent.size() - 1);
    }

    @Test
    public void loggedInPageLoadsThroughTheReferralTakesItsTitleFromThePageAndShowsTheAd() throws Exception {
        loginAs10001();
        ContentH5DetailActivity page = open();
        // When logged in, the referral's refurl is URL with "?app=MobileGameForum", using "?"
        // because URL has no query of its own.
        assertEquals("http://api.forum.example/sy/refer/index?openid=10006&refurl=" + URL + "?app=MobileGameForum",
                web(page).getLastLoadedUrl());
        assertEquals("OAuth usertoken=\"tok-10001\"", web(page).getLastAdditionalHttpHeaders().get("Authorization"));

        // The header title then comes from the title field the script sent in enter_info.
        pageSendsEnterInfo(page);
        assertEquals("夏季版本前瞻", ((TextView) page.findViewById(R.id.head_title_text)).getText().toString());

        // The ad loads in the background; it must show and take exactly one /v1/ad/info request.
        await(() -> page.adView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.adView.getVisibility());
        assertEquals(1, requests("/v1/ad/info"));
    }

    @Test
    public void pageLeftForAnotherAppComesBackUnreloaded() {
        ContentH5DetailActivity.launch(app, URL);
        ActivityController<ContentH5DetailActivity> page =
                Robolectric.buildActivity(ContentH5DetailActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Leaving for another app pauses the page; resuming must not reload the WebView.
        page.pause().resume();
        assertEquals(0, web(page.get()).getReloadInvocations());
    }

    @Test
    public void loginLinkOnThePageLogsInThenReloadsItThroughTheReferral() throws Exception {
        ContentH5DetailActivity page = open();
        assertEquals(URL + "?app=MobileGameForum", web(page).getLastLoadedUrl());

        String login = "http://bbs.forum.example/member.php?mod=logging&action=login";
        web(page).getWebViewClient().shouldOverrideUrlLoading((WebView) page.findViewById(R.id.webview_layout), login);
        Intent gate = shadowOf(app).getNextStartedActivity();
        assertEquals(AssistActivity.class.getName(), gate.getComponent().getClassName());
        AssistActivity assist = Robolectric.buildActivity(AssistActivity.class, gate).setup().get();
        Intent loginScreen = shadowOf(assist).getNextStartedActivityForResult().intent;
        // Logged in before the result arrives, so the page reloads through the referral with the
        // token.
        loginAs10001();
        shadowOf(assist).receiveResult(loginScreen, Activity.RESULT_OK, new Intent().putExtra("id", "du91"));

        // The reload targets the login link, whose existing query takes "&app=MobileGameForum".
        assertEquals("http://api.forum.example/sy/refer/index?openid=10006&refurl=" + login + "&app=MobileGameForum",
                web(page).getLastLoadedUrl());
        assertEquals("OAuth usertoken=\"tok-10001\"", web(page).getLastAdditionalHttpHeaders().get("Authorization"));
    }

    @Test
    public void closedBannerAdIsNotLoadedOnTheNextPage() throws Exception {
        ContentH5DetailActivity page = open();
        await(() -> page.adView.getVisibility() == View.VISIBLE);
        page.adClose.performClick();
        assertEquals(View.GONE, page.adView.getVisibility());

        // A second page opens in the same process. After the looper idles and
        // StandInServer.awaitQuiet(150) returns, the total is still the first page's single ad
        // request, so the second page never asked.
        ContentH5DetailActivity next = open();
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer.awaitQuiet(150);
        assertEquals(1, requests("/v1/ad/info"));
        assertEquals(View.GONE, next.adView.getVisibility());
    }

    @Test
    public void commentTypedInTheBarGoesToChangyanOnceThePageNamedItsTopic() throws Exception {
        ContentH5DetailActivity page = open();
        EditText input = (EditText) page.findViewById(R.id.cyan_input);
        View send = page.findViewById(R.id.cyan_send);
        List<String[]> comments = CyanSdk.getInstance(app).comments;
        // Comments that CyanSdk recorded before this test, so the new one is found at the end.
        int before = comments.size();

        // The keyboard: the box takes focus, then the window shrinks above the keyboard.
        ViewGroup root = (ViewGroup) page.findViewById(R.id.root_layout);
        input.requestFocus();
        // Takes 300 px off the root's height, as a keyboard would; the page reacts to the layout
        // change by showing the send button.
        root.getLayoutParams().height = root.getHeight() - 300;
        root.requestLayout();
        await(() -> send.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, send.getVisibility());

        input.setText("期待新副本");
        // Before the script has named the topic, the send is ignored: nothing is recorded and the
        // typed text stays.
        send.performClick();
        assertEquals(before, comments.size());
        assertEquals("期待新副本", input.getText().toString());

        pageSendsEnterInfo(page);
        send.performClick();
        // Once enter_info has arrived, the comment is recorded as topic id "zhijian12" (ending in
        // the content id 12 the script sent), SHARE_URL and the text, and the box is cleared.
        assertArrayEquals(new String[] {"zhijian12", SHARE_URL, "期待新副本"}, comments.get(comments.size() - 1));
        assertEquals("", input.getText().toString());
        assertEquals(app.getString(R.string.cyan_comment_sent), ShadowToast.getTextOfLatestToast());

        // The keyboard goes away and takes the send button with it.
        root.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        root.requestLayout();
        await(() -> send.getVisibility() == View.GONE);
        assertEquals(View.GONE, send.getVisibility());
    }

    @Test
    public void shareButtonSendsThePagesShareTitleAndUrlToWeChat() throws Exception {
        // With this support value the popup offers 朋友圈 as well as 微信.
        installWeChat(0x21020001);
        ContentH5DetailActivity page = open();
        pageSendsEnterInfo(page);

        PopupWindow popup = openSharePopup(page);
        assertEquals("微信|朋友圈|", targets(popup));
        ViewGroup firstPage = (ViewGroup) ((ViewGroup) popup.getContentView().findViewById(R.id.share_flow)).getChildAt(0);
        // The first slot is 微信: it sends a chat-session share with the script's share title,
        // SHARE_URL as the webpage and share_info formatted from both as the description. The
        // popup closes afterwards.
        firstPage.findViewById(R.id.popup_item_1).performClick();

        SendMessageToWX.Req req = lastWeChatRequest();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("前瞻：新副本", req.message.title);
        assertEquals(SHARE_URL, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals(app.getString(R.string.share_info, "前瞻：新副本", SHARE_URL), req.message.description);
        assertFalse(popup.isShowing());
    }

    @Test
    public void olderWeChatHasNoMomentsAndAnUnnamedPageSharesTheEmptyText() throws Exception {
        // The lower support value drops 朋友圈 from the popup.
        installWeChat(0x21020000);
        ContentH5DetailActivity page = open();

        PopupWindow popup = openSharePopup(page);
        assertEquals("微信|", targets(popup));
        ((ViewGroup) popup.getContentView().findViewById(R.id.share_flow)).getChildAt(0)
                .findViewById(R.id.popup_item_1).performClick();
        // Without enter_info there is no share title, so the title is share_empty formatted with
        // an empty title and SHARE_URL.
        assertEquals(app.getString(R.string.share_empty, "", SHARE_URL), lastWeChatRequest().message.title);
    }

    @Test
    public void weChatCallbackScreenIsOpenToWeChatAndCloses() throws Exception {
        // Addresses the callback screen by its class name, the package name plus
        // ".wxapi.WXEntryActivity". It must be exported for another app to start it.
        Intent fromWeChat = new Intent().setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity");
        assertTrue(app.getPackageManager().getActivityInfo(fromWeChat.getComponent(), 0).exported);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        // The screen finishes as soon as it is set up.
        assertTrue(entry.isFinishing());
    }
}
