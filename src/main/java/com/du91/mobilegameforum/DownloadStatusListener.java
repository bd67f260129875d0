package com.du91.mobilegameforum;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.du91.mobilegameforum.download.model.DownloadTask;
import com.du91.mobilegameforum.lib.util.PackageUtils;
import com.du91.mobilegameforum.store.ad.DownloadInfoStore;

public final class DownloadStatusListener implements com.liulishuo.filedownloader.w {
    /**
     * Process-wide singleton. Only the context from the first getInstance call is kept; later
     * contexts are ignored.
     */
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
    public final void a(com.liulishuo.filedownloader.a_2 task) {
        DownloadTask download = DownloadInfoStore.getInstance().getById(context, task.f());

        // Installs only when s() is -3 and a stored DownloadTask exists for the id. It also skips
        // the install when the package is already present at any version.
        if (task.s() == -3 && download != null) {
            PackageInfo installedInfo = PackageUtils.getPackageInfo(context, download.packageName);
            if (installedInfo == null) {
                PackageUtils.installApk(context, task.j());
            }
        }
    }
}
