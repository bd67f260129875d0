package com.du91.mobilegameforum.home.listitem;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.download.manager.DownloadManager2;

/**
 * Keeps the context and package name from bind time. Each click starts a download of that package.
 */
final class DownloadClickListener implements View.OnClickListener {
    private Context context;
    private String packageName;

    public DownloadClickListener(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View paramView) {
        DownloadManager2.startDownload(this.context, this.packageName);
    }
}
