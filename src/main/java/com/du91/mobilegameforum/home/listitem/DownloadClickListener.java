package com.du91.mobilegameforum.home.listitem;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.download.manager.DownloadManager2;

/**
 * Keeps the context and download url from bind time. Each click starts a download from that url.
 */
final class DownloadClickListener implements View.OnClickListener {
    private Context context;
    private String url;

    public DownloadClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        DownloadManager2.startDownload(this.context, this.url);
    }
}
