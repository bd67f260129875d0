package com.du91.mobilegameforum.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class VideoWebViewClient extends WebViewClient {
    final VideoViewActivity activity;

    public VideoWebViewClient (VideoViewActivity activity) {
        this.activity = activity;
    }


    /**
     * Every navigation is intercepted. Cookies are synced for the tapped URL, but the activity's
     * own URL is reloaded, so the view stays on its start page.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.clearFocus();
        activity.synCookies(url, activity.srcTypeParam);
        view.loadUrl(activity.url);
        return true;
    }
}
