/*
 * Starts the video page through VideoViewActivity.start and builds it from the captured intent. It
 * checks the url the page loads, that a link handed to its WebViewClient loads in the same
 * WebView, that a pause and resume does not reload, and that the back button finishes the
 * activity.
 */
package com.du91.mobilegameforum.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.du91.mobilegameforum.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The video page as VideoViewActivity.start opens it: links tapped in it open in the same view. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

    @Test
    public void linksOpenInTheViewAndBackCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // The url arrives with an HTML-escaped "&amp;", which the page turns back into "&" before
        // loading.
        VideoViewActivity.start(app, "http://bbs.forum.example/video.php?id=3&amp;p=1");
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<VideoViewActivity> screen = Robolectric.buildActivity(VideoViewActivity.class, started).setup();
        VideoViewActivity activity = screen.get();
        WebView webView = (WebView) activity.findViewById(R.id.webview_layout);
        ShadowWebView web = shadowOf(webView);
        assertEquals("http://bbs.forum.example/video.php?id=3&p=1", web.getLastLoadedUrl());

        // Calls the client's override hook as the WebView would for a tapped link; the link must
        // become the last loaded url of the same view.
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://bbs.forum.example/other.php");
        assertEquals("http://bbs.forum.example/other.php", web.getLastLoadedUrl());
        // leaving the app and coming back keeps the page as it was
        screen.pause().resume();
        assertEquals(0, web.getReloadInvocations());

        activity.findViewById(R.id.head_back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
