/*
 * A download monitor that installs a finished APK when the download matches a stored DownloadTask
 * and its package is not yet installed. getInstance creates one shared instance on the first call
 * and keeps that call's context, ignoring the contexts of later calls. Only onTaskOver acts; the
 * other monitor callbacks do nothing.
 */
package com.du91.mobilegameforum;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.du91.mobilegameforum.download.model.DownloadTask;
import com.du91.mobilegameforum.lib.util.PackageUtils;
import com.du91.mobilegameforum.store.ad.DownloadInfoStore;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;

public final class DownloadStatusListener implements FileDownloadMonitor.IMonitor {
    private static DownloadStatusListener instance;
    private Context context;

    private DownloadStatusListener(Context context) {
        this.context = context;
    }

    public static synchronized DownloadStatusListener getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadStatusListener(context);
        }
        return instance;
    }

    @Override
    public final void onRequestStart(int count, boolean serial, FileDownloadListener listener) {
    }

    @Override
    public final void onRequestStart(BaseDownloadTask task) {
    }

    @Override
    public final void onTaskBegin(BaseDownloadTask task) {
    }

    @Override
    public final void onTaskStarted(BaseDownloadTask task) {
    }

    @Override
    public final void onTaskOver(BaseDownloadTask task) {
        // The FileDownloader task id is the key into DownloadInfoStore, so a task with no stored
        // record yields null and is skipped.
        DownloadTask download = DownloadInfoStore.getInstance().getById(context, task.getId());

        // Installs only when the status is -3 (completed) and a stored DownloadTask exists for the id. It also skips
        // the install when the package is already present at any version.
        if (task.getStatus() == -3 && download != null) {
            // The stored pageName field is used as the package name for the lookup.
            PackageInfo installedInfo = PackageUtils.getPackageInfo(context, download.pageName);
            if (installedInfo == null) {
                PackageUtils.installApk(context, task.getTargetFilePath());
            }
        }
    }
}
