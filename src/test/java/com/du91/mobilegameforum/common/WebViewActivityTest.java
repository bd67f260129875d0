/*
 * Tests WebViewActivity as openPageWithLogin starts it from the application, with AccountManager's
 * token deciding how the page loads. When logged in, the page url is placed inside a referral url
 * and the token is sent as an OAuth Authorization header; when logged out, the page loads
 * directly. Either way, "app=MobileGameForum" is appended. A login link inside the page goes
 * through AssistActivity and, once a login result comes back, reloads through the referral. The
 * last test registers MediaProvider for the media store authority and follows a file chooser from
 * the page's chrome client to the picked uri.
 */
package com.du91.mobilegameforum.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.AssistActivity;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/** The web page screen as openPageWithLogin opens it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    /**
     * The application that openPageWithLogin starts activities from, and whose shadow records
     * them.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts logged out and with an empty started-activity queue, so open reads only
        // the intent it caused.
        AccountManager.instance().setToken(null);
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Opens the page with the title "活动" and the given url, then builds the activity from the
     * intent that call started.
     */
    private WebViewActivity open(String url) {
        WebViewActivity.openPageWithLogin(app, "活动", url, "1", true);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
    }

    /**
     * Logs in as uid 10001 by setting a token directly, with no network call.
     */
    private static void logIn() {
        AccountToken token = new AccountToken();
        token.setUid(10001);
        token.setToken("tok-10001");
        AccountManager.instance().setToken(token);
    }

    @Test
    public void loginPageGoesThroughReferralWithTokenAndShowsProgress() {
        logIn();
        WebViewActivity activity = open("http://bbs.forum.example/forum.php?tid=1");

        assertEquals("活动", ((TextView) activity.findViewById(R.id.head_title_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.head_action_btn).getVisibility());
        WebView webView = (WebView) activity.findViewById(R.id.webview_layout);
        ShadowWebView web = shadowOf(webView);
        // When logged in, the whole page url, query included, is passed unescaped as refurl, and
        // "&app=MobileGameForum" follows it.
        assertEquals("https://api.referral.example/sy/refer/index?openid=YOUR_OPEN_ID"
                + "&refurl=http://bbs.forum.example/forum.php?tid=1&app=MobileGameForum", web.getLastLoadedUrl());
        assertEquals("OAuth usertoken=\"tok-10001\"", web.getLastAdditionalHttpHeaders().get("Authorization"));

        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.progressbar_layout);
        // Progress below 100 shows the bar with that value; 100 hides it with GONE.
        web.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        web.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void loggedOutPageLoadsDirectlyAndLinksKeepTheAppParam() {
        WebViewActivity activity = open("http://bbs.forum.example/forum.php?tid=1");
        WebView webView = (WebView) activity.findViewById(R.id.webview_layout);
        ShadowWebView web = shadowOf(webView);
        // The page url already has a query, so the app parameter is joined with "&".
        assertEquals("http://bbs.forum.example/forum.php?tid=1&app=MobileGameForum", web.getLastLoadedUrl());

        // A followed link loads with the app parameter added, while shareUrl keeps the link
        // without it.
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://bbs.forum.example/forum.php?tid=2");
        assertEquals("http://bbs.forum.example/forum.php?tid=2&app=MobileGameForum", web.getLastLoadedUrl());
        assertEquals("http://bbs.forum.example/forum.php?tid=2", activity.shareUrl);
    }

    @Test
    public void loginLinkAsksForLoginThenLoadsThroughReferral() {
        WebViewActivity activity = open("http://bbs.forum.example/forum.php?tid=1");
        WebView webView = (WebView) activity.findViewById(R.id.webview_layout);
        ShadowWebView web = shadowOf(webView);
        String loginLink = "http://bbs.forum.example/member.php?mod=logging&action=login";
        // The login link is not loaded; instead it starts AssistActivity, which in turn starts the
        // login screen for a result.
        web.getWebViewClient().shouldOverrideUrlLoading(webView, loginLink);

        Intent gate = shadowOf(app).getNextStartedActivity();
        assertEquals(AssistActivity.class.getName(), gate.getComponent().getClassName());
        AssistActivity assist = Robolectric.buildActivity(AssistActivity.class, gate).setup().get();
        Intent login = shadowOf(assist).getNextStartedActivityForResult().intent;
        // The token is set before the result comes back, so the reload finds the user logged in.
        logIn();
        shadowOf(assist).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("id", "du91"));

        // After login, the login link itself, not the first page, goes through the referral with
        // the token header.
        assertEquals("https://api.referral.example/sy/refer/index?openid=YOUR_OPEN_ID&refurl=" + loginLink
                + "&app=MobileGameForum", web.getLastLoadedUrl());
        assertEquals("OAuth usertoken=\"tok-10001\"", web.getLastAdditionalHttpHeaders().get("Authorization"));
    }

    /** The device's media store, which Android asks to scan the camera's output file when a chooser starts. */
    public static final class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every call with a bundle holding one fixed content uri under EXTRA_STREAM,
         * whatever method was asked.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }
        /**
         * The other operations return null or 0, since nothing in the test reads them.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pageFileInputGetsTheChosenImage() {
        // Registers MediaProvider under MediaStore.AUTHORITY so calls to the media store reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        WebViewActivity.openPageWithLogin(app, "活动", "http://bbs.forum.example/forum.php?tid=1", "1", true);
        ActivityController<WebViewActivity> screen =
                Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        WebViewActivity activity = screen.get();
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webview_layout));
        final Uri[] received = {null};
        ((ActivityChromeClient) web.getWebChromeClient()).openFileChooser(value -> received[0] = value, "image/*");

        // The chooser is started for a result with request code 1024; the result for that request
        // is what reaches the page's callback.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1024, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // the chooser covers the page: the page pauses and comes back unreloaded
        screen.pause().resume();
        assertEquals(0, web.getReloadInvocations());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Returning RESULT_OK with the picked uri as data hands that uri, not the provider's, to
        // the callback.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, received[0]);
    }
}
