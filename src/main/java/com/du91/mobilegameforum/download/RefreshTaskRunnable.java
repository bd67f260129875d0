/*
 * Wraps refreshState in a Runnable so refreshStateAsync can post it to the UI thread.
 */
package com.du91.mobilegameforum.download;

final class RefreshTaskRunnable implements Runnable {
    final DownloadingTaskActivity activity;

    RefreshTaskRunnable(DownloadingTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshState();
    }
}
