/*
 * Click handler that starts a download of one fixed URL, using the context of the SearchHeaderView
 * that created it.
 */
package com.du91.mobilegameforum.search.view;

import android.view.View;

import com.du91.mobilegameforum.download.manager.DownloadManager2;

final class DownloadClickListener implements View.OnClickListener {
    final SearchHeaderView header;
    private String downloadUrl;

    public DownloadClickListener(SearchHeaderView header,String downloadUrl) {
        this.header = header;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public final void onClick(View v) {
        // The URL was captured at construction, and one listener is made for each game row.
        DownloadManager2.startDownload(header.getContext(), downloadUrl);
    }
}
