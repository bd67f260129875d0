/*
 * Handles the start-all switch by starting a fresh download for each listed task the adapter does
 * not track, using the task's URL, the default save path and the adapter's progress listener.
 * Afterwards it clears the restarting flag, redraws the list and schedules the fragment's
 * ResumeAllRunnable 500 ms later.
 */
package com.du91.mobilegameforum.download;

import android.view.View;

import com.du91.mobilegameforum.download.model.DownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

final class StartAllClickListener implements View.OnClickListener {
    final DownloadingFragment fragment;

    StartAllClickListener(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        for (DownloadTask downloadTask : fragment.adapter.getItems()) {
            if (!fragment.adapter.isTracked(downloadTask.id)) {
                FileDownloader.getImpl().create(downloadTask.url).setPath(FileDownloadUtils.getDefaultSaveFilePath(downloadTask.url)).setCallbackProgressTimes(100).setListener(fragment.adapter.downloadListener)
                        .start();
            }
        }
        fragment.adapter.setRestarting(false);
        fragment.adapter.notifyDataSetChanged();
        fragment.postRefreshDelayed(fragment.refreshRunnable, 500l);
    }
}
