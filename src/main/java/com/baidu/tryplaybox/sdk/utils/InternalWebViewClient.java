package com.baidu.tryplaybox.sdk.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class InternalWebViewClient extends WebViewClient
{
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        view.clearFocus();
        Uri link = Uri.parse(url);
        // Only the shown page's own host loads here, where pages reach the TryplayboxSDK bridge;
        // a link to another host opens in the browser.
        if (!TextUtils.equals(link.getHost(), Uri.parse(String.valueOf(view.getUrl())).getHost()))
        {
            try
            {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, link));
            }
            catch (ActivityNotFoundException e)
            {
                e.printStackTrace();
            }
            return true;
        }
        view.loadUrl(url);
        return true;
    }
}
