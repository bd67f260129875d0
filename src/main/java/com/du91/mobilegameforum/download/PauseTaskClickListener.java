/*
 * Stop button handler that pauses one download by id; the screen itself changes only when a
 * listener callback, such as paused, reaches the activity.
 */
package com.du91.mobilegameforum.download;

import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;

final class PauseTaskClickListener implements View.OnClickListener {
    final DownloadingTaskActivity activity;

    public PauseTaskClickListener(DownloadingTaskActivity activity, int id) {
        super();
        this.activity = activity;
        this.taskId = id;
    }

    private int taskId;

    @Override
    public final void onClick(View v) {
        FileDownloader.getImpl().pause(taskId);
    }
}
