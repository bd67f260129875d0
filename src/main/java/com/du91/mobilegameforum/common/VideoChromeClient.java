/*
 * Mirrors page load progress in the VideoViewActivity progress bar: below 100 it shows the bar
 * with the current value, at 100 or more it hides it, and a null bar is skipped.
 */
package com.du91.mobilegameforum.common;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class VideoChromeClient extends WebChromeClient {

    final VideoViewActivity activity;

    public VideoChromeClient( VideoViewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress >= 100) {
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }

        } else {
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.progressBar.setProgress(progress);
            }
        }
        // Focus returns to the web view on every progress update, not only at the end.
        activity.webView.requestFocus();
    }
}
