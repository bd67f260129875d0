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
import org.robolectric.shadows.ShadowWebView;

/** The video page as VideoViewActivity.start opens it: one page that every link leads back to. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

    @Test
    public void linksReloadTheStartPageAndBackCloses() {
        Application app = RuntimeEnvironment.getApplication();
        VideoViewActivity.start(app, "http://bbs.forum.example/video.php?id=3&amp;p=1");
        Intent started = shadowOf(app).getNextStartedActivity();
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class, started).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webview_layout);
        ShadowWebView web = shadowOf(webView);
        assertEquals("http://bbs.forum.example/video.php?id=3&p=1", web.getLastLoadedUrl());

        web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://bbs.forum.example/other.php");
        assertEquals("http://bbs.forum.example/video.php?id=3&p=1", web.getLastLoadedUrl());

        activity.findViewById(R.id.head_back_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
