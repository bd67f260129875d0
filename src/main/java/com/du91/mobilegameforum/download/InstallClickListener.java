/*
 * Click handler that starts installing the APK at the stored file path through PackageUtils, then
 * closes the task detail screen.
 */
package com.du91.mobilegameforum.download;

import android.view.View;

import com.du91.mobilegameforum.lib.util.PackageUtils;

final class InstallClickListener implements View.OnClickListener {
    final DownloadingTaskActivity activity;

    public InstallClickListener(DownloadingTaskActivity activity, String path) {
        super();
        this.activity = activity;
        this.path = path;
    }

    private String path;

    @Override
    public final void onClick(View v) {
        PackageUtils.installApk(activity, path);
        activity.finish();
    }
}
