/*
 * Handles taps on the update button by starting a download, with no login check and no listener
 * call.
 */
package com.du91.mobilegameforum.welfare.ui;

import android.view.View;

import com.du91.mobilegameforum.download.DownloadTaskHelper;
import com.du91.mobilegameforum.download.manager.DownloadManager2;
import com.du91.mobilegameforum.download.model.DownloadInfo;
import com.du91.mobilegameforum.lib.util.StringUtils;

final class UpdateClickListener implements View.OnClickListener {
    final TaskButtonController owner;
    @Override
    public final void onClick(View v) {
        // An empty URL means no action. Otherwise a valid DownloadInfo goes through
        // DownloadTaskHelper, and an invalid one falls back to a direct DownloadManager2 download
        // of the URL.
        if (!StringUtils.isEmpty(owner.task.downloadUrl)) {
            DownloadInfo taskInfo = DownloadInfo.fromParams(owner.task);

            if (taskInfo.isValid()) {
                DownloadTaskHelper.addTask(owner.context, taskInfo);
            } else {
                DownloadManager2.startDownload(owner.context, owner.task.downloadUrl);
            }
        }

    }
    UpdateClickListener(TaskButtonController anOwner) {
        owner = anOwner;
    }
}
