/*
 * Handles taps on the download button by requiring login before any download starts.
 */
package com.du91.mobilegameforum.welfare.ui;

import android.view.View;

import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.util.LoginHelper;

final class DownloadClickListener implements View.OnClickListener {
    final TaskButtonController owner;
    @Override
    public final void onClick(View v) {
        // With an empty download URL the tap does nothing, which is the case the controller labels
        // download_failure.
        if (!StringUtils.isEmpty(owner.task.downloadUrl)) {
            LoginHelper.requireLogin(owner.context, new DownloadCallback(this));
        }

    }
    DownloadClickListener(TaskButtonController anOwner) {
        owner = anOwner;
    }
}
