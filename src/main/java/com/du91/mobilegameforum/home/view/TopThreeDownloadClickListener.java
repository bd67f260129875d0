/*
 * Click handler for a TopThreeView download button; it passes the URL captured at bind time to
 * DownloadManager2, using the parent view's context.
 */
package com.du91.mobilegameforum.home.view;

import android.view.View;

import com.du91.mobilegameforum.download.manager.DownloadManager2;

final class TopThreeDownloadClickListener implements View.OnClickListener {
    final TopThreeView topThreeView;

    private String url;

    public TopThreeDownloadClickListener(TopThreeView parentView, final String url) {
        this.topThreeView = parentView;

        this.url = url;
    }

    @Override
    public final void onClick(final View view) {

        DownloadManager2.startDownload(topThreeView.getContext(), this.url);
    }
}
