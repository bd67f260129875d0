/*
 * Handles the pause-all switch by pausing every download the downloader runs, not only the rows
 * this fragment lists.
 */
package com.du91.mobilegameforum.download;

import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;

final class PauseAllClickListener implements View.OnClickListener {
    final DownloadingFragment fragment;

    PauseAllClickListener(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FileDownloader.getImpl().pauseAll();
    }
}
