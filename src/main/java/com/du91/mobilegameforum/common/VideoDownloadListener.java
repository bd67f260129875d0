/*
 * Turns a download request from the VideoViewActivity web view into an ACTION_VIEW intent for the
 * URL, leaving the download to whichever app takes it. Any exception, such as no app handling the
 * intent, is caught and printed, so the page keeps running.
 */
package com.du91.mobilegameforum.common;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public final class VideoDownloadListener implements DownloadListener{

    final VideoViewActivity activity;

    public VideoDownloadListener( VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
