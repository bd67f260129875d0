/*
 * Prepares a WebView for the wall's pages. It turns on JavaScript, DOM and database storage and
 * the app cache, fits pages to the screen with zoom off, sets a custom user agent and installs
 * InternalWebViewClient to handle links.
 */
package com.baidu.tryplaybox.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.tryplaybox.sdk.TryplayBoxWall;

public final class WebViewUtils
{
    public static WebView configureWebView(WebView webView, Context context)
    {
        if (webView == null)
            return webView;
        // Mode 0 gives a private app directory; its path becomes the app cache location when it is
        // not empty.
        String cachePath = context.getDir("cache", 0).getPath();
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // -1 is LOAD_DEFAULT, and the app cache is capped at 8388608 bytes, which is 8 MiB.
        webSettings.setCacheMode(-1);
        webSettings.setAppCacheMaxSize(8388608L);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUserAgentString(getUserAgent());
        if (!StringUtils.isEmptyOrNull(cachePath))
            webSettings.setAppCachePath(cachePath);
        webView.setWebViewClient(new InternalWebViewClient());
        return webView;
    }

    /**
     * Builds the whole user agent and replaces the WebView default: Android/ followed by the OS
     * release, then SampleWall/ followed by the SDK version code.
     */
    public static String getUserAgent()
    {
        String str = "";
        str = str + String.format("Android/%1$s SampleWall/%2$s", Build.VERSION.RELEASE, Integer.valueOf(TryplayBoxWall.getSDKVersionCode()));
        return str;
    }
}
