package com.du91.mobilegameforum.download.holder;

import android.view.View;

import com.du91.mobilegameforum.download.model.DownloadTask;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

final class RestartClickListener implements View.OnClickListener {
    final DownloadHolder holder;
    public RestartClickListener(DownloadHolder holder, DownloadTask task) {
        this.holder = holder;
        this.task = task;
    }

    private DownloadTask task;

    @Override
    public final void onClick(View v) {
        // Builds a new task for the same url. It is added to the adapter and attached to this
        // holder before start() is called, so later callbacks find the row.
        BaseDownloadTask pendingTask = FileDownloader.getImpl().create(task.url).setPath(FileDownloadUtils.getDefaultSaveFilePath(task.url)).setCallbackProgressTimes(100).setListener(holder.adapter.downloadListener);
        holder.adapter.addTask(pendingTask);
        holder.adapter.attachHolder(task.id, holder);
        pendingTask.start();
    }
}
