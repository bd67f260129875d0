package com.du91.mobilegameforum.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class VideoWebViewClient extends WebViewClient {
    final VideoViewActivity activity;

    public VideoWebViewClient (VideoViewActivity activity) {
        this.activity = activity;
    }


    /**
     * Every navigation is intercepted: cookies are synced for the tapped URL, which then loads.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.clearFocus();
        activity.synCookies(url, activity.srcTypeParam);
        view.loadUrl(url);
        return true;
    }
}
