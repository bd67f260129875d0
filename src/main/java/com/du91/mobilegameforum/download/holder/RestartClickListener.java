package com.du91.mobilegameforum.download.holder;

import android.view.View;

import com.du91.mobilegameforum.download.model.DownloadTask;
import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.af;
import com.liulishuo.filedownloader.d.k;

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
        // holder before d() is called, so later callbacks find the row.
        a_2 pendingTask = af.a().a(task.url)
            .a(k.a(task.url)).a()
            .a(holder.adapter.downloadListener);
        holder.adapter.addTask(pendingTask);
        holder.adapter.attachHolder(task.id, holder);
        pendingTask.d();
    }
}
