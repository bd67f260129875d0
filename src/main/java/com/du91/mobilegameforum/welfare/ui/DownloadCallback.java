/*
 * Login callback for the download button. An existing login queues the game download and reports
 * onComplete, a fresh login only triggers a list reload, and a failed login does nothing.
 */
package com.du91.mobilegameforum.welfare.ui;

import com.du91.mobilegameforum.download.DownloadTaskHelper;
import com.du91.mobilegameforum.download.manager.DownloadManager2;
import com.du91.mobilegameforum.download.model.DownloadInfo;
import com.du91.mobilegameforum.util.LoginCallback;
import com.du91.mobilegameforum.welfare.WelfareTaskFragment;

final class DownloadCallback implements LoginCallback {
    final DownloadClickListener owner;
    @Override
    public final void onAlreadyLoggedIn() {
        // owner.owner is the TaskButtonController. A valid DownloadInfo goes to
        // DownloadTaskHelper, and otherwise the raw download URL is handed to DownloadManager2.
        DownloadInfo taskInfo = DownloadInfo.fromParams(owner.owner.task);

        if (taskInfo.isValid()) {
            DownloadTaskHelper.addTask(owner.owner.context, taskInfo);
        } else {
            DownloadManager2.startDownload(owner.owner.context, owner.owner.task.downloadUrl);
        }

        if (null != owner.owner.listener) {
            owner.owner.listener.onComplete();
        }
    }

    @Override
    public final void onLoginSuccess() {
        WelfareTaskFragment.sendReloadList(owner.owner.context);
    }

    @Override
    public final void onLoginFailure() {

    }
    DownloadCallback(DownloadClickListener anOwner) {
        owner = anOwner;
    }
}
