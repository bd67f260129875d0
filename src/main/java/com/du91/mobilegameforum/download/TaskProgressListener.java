package com.du91.mobilegameforum.download;

import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.x;

/**
 * Drives DownloadingTaskActivity's views for one task; registered in refreshState and by
 * RestartClickListener. The int byte counts widen to long, and all three progress overloads share
 * updateProgress, so the speed baseline stays continuous.
 */
final class TaskProgressListener extends x {
    final DownloadingTaskActivity activity;

    TaskProgressListener(DownloadingTaskActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final void a(a_2 task) {
        activity.showIdle(task.o(), task.q());
    }

    @Override
    protected final void a(a_2 task, int soFarBytes, int totalBytes) {
        activity.updateProgress(soFarBytes, totalBytes);
    }

    @Override
    protected final void b(a_2 task) {
        activity.showInstallButton();
    }

    @Override
    protected final void b(a_2 task, int soFarBytes, int totalBytes) {
        activity.updateProgress(soFarBytes, totalBytes);
    }

    @Override
    protected final void c(a_2 task, int soFarBytes, int totalBytes) {
        activity.updateProgress(soFarBytes, totalBytes);
    }

    @Override
    protected final void d(a_2 task, int soFarBytes, int totalBytes) {
        // Goes through showIdle, which also resets the speed baseline.
        activity.showIdle(soFarBytes, totalBytes);
    }

}
