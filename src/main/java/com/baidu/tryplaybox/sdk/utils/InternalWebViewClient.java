package com.baidu.tryplaybox.sdk.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class InternalWebViewClient extends WebViewClient
{
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        view.clearFocus();
        view.loadUrl(url);
        return true;
    }
}
