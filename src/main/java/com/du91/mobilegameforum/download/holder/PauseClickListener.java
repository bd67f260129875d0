/*
 * On click, asks the downloader to pause the task id captured when the row was bound; the paused
 * callback that follows updates the row and the adapter.
 */
package com.du91.mobilegameforum.download.holder;

import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;

final class PauseClickListener implements View.OnClickListener {
    final DownloadHolder holder;
    private int taskId;
    public PauseClickListener(DownloadHolder holder, int taskId) {
        this.holder = holder;
        this.taskId = taskId;
    }
    @Override
    public final void onClick(View v) {
        FileDownloader.getImpl().pause(taskId);
    }
}
