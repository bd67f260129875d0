package com.du91.mobilegameforum.download;

import android.view.View;

import com.du91.mobilegameforum.download.model.DownloadTask;
import com.liulishuo.filedownloader.af;
import com.liulishuo.filedownloader.d.k;

final class RestartClickListener implements View.OnClickListener {
    final DownloadingTaskActivity activity;

    public RestartClickListener(DownloadingTaskActivity activity, DownloadTask task) {
        super();
        this.activity = activity;
        this.task = task;
    }

    private DownloadTask task;

    @Override
    public final void onClick(View paramView) {
        // Built from the same URL and k.a(url) argument as addTask. Passing activity.listener lets
        // progress of the restarted download reach this screen.
        af.a().a(task.downloadUrl).a(k.a(task.downloadUrl)).a().a(activity.listener).d();

    }
}
