/*
 * Connect listener for the task detail screen: on connect and on disconnect it reaches the
 * activity through the weak reference and asks it to refresh its state on the UI thread, doing
 * nothing once the activity has been collected.
 */
package com.du91.mobilegameforum.download;

import com.liulishuo.filedownloader.FileDownloadConnectListener;

import java.lang.ref.WeakReference;

final class TaskDownloadListener extends FileDownloadConnectListener {
    final DownloadingTaskActivity activity;
    final WeakReference activityRef;

    TaskDownloadListener(DownloadingTaskActivity activity, WeakReference weakReference) {
        super();
        this.activity = activity;
        this.activityRef = weakReference;
    }

    @Override
    public final void disconnected() {
        if (activityRef != null && activityRef.get() != null) {
            ((DownloadingTaskActivity) activityRef.get()).refreshStateAsync();
        }
    }

    @Override
    public final void connected() {
        if (activityRef != null && activityRef.get() != null) {
            ((DownloadingTaskActivity) activityRef.get()).refreshStateAsync();
        }
    }
}
