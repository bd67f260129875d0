/*
 * On click, launches the installed app named by the task's pageName through
 * PackageUtils.launchApp.
 */
package com.du91.mobilegameforum.download.holder;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.download.model.DownloadTask;
import com.du91.mobilegameforum.lib.util.PackageUtils;

final class RunClickListener implements View.OnClickListener {
    final InstalledHolder holder;
    /**
     * Captured at bind time, because InstalledHolder keeps no context of its own.
     */
    final Context context;
    final DownloadTask task;
    RunClickListener(InstalledHolder holder, Context context, DownloadTask task) {
        this.holder = holder;
        this.context = context;
        this.task = task;
    }
    @Override
    public final void onClick(View v) {
        PackageUtils.launchApp(context, task.pageName);
    }
}
