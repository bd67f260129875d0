package com.du91.mobilegameforum.download;

import android.view.View;

import com.du91.mobilegameforum.download.model.DownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

final class RestartClickListener implements View.OnClickListener {
    final DownloadingTaskActivity activity;

    public RestartClickListener(DownloadingTaskActivity activity, DownloadTask task) {
        super();
        this.activity = activity;
        this.task = task;
    }

    private DownloadTask task;

    @Override
    public final void onClick(View v) {
        // Built from the same URL and default save path as addTask. Passing activity.listener lets
        // progress of the restarted download reach this screen.
        FileDownloader.getImpl().create(task.url).setPath(FileDownloadUtils.getDefaultSaveFilePath(task.url)).setCallbackProgressTimes(100).setListener(activity.listener).start();

    }
}
