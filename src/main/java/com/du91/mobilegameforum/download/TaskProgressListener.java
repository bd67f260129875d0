/*
 * Forwards one download's progress callbacks to the detail screen. Pending, connected and progress
 * update the bar and speed, paused and error show the idle start button with the bytes so far, and
 * completed switches to the install button.
 */
package com.du91.mobilegameforum.download;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

final class TaskProgressListener extends FileDownloadSampleListener {
    final DownloadingTaskActivity activity;

    TaskProgressListener(DownloadingTaskActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final void error(BaseDownloadTask task, Throwable e) {
        // Error reads the byte counts from the task itself, since this callback does not pass
        // them.
        activity.showIdle(task.getSoFarBytes(), task.getTotalBytes());
    }

    @Override
    protected final void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        activity.updateProgress(soFarBytes, totalBytes);
    }

    @Override
    protected final void completed(BaseDownloadTask task) {
        activity.showInstallButton();
    }

    @Override
    protected final void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        activity.updateProgress(soFarBytes, totalBytes);
    }

    @Override
    protected final void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        activity.updateProgress(soFarBytes, totalBytes);
    }

    @Override
    protected final void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        activity.showIdle(soFarBytes, totalBytes);
    }

}
