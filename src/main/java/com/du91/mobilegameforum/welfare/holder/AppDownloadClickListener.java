/*
 * Click handler for a recommended app's download button, created on each bind with the
 * Announcement the row shows. A click does nothing unless the announcement has a download URL.
 * Otherwise it first reports the click to the server, then builds a DownloadInfo from the
 * announcement and chooses between the helper's task queue and a direct download of the URL.
 */
package com.du91.mobilegameforum.welfare.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.du91.mobilegameforum.download.DownloadTaskHelper;
import com.du91.mobilegameforum.download.manager.DownloadManager2;
import com.du91.mobilegameforum.download.model.DownloadInfo;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.welfare.model.Announcement;
import com.du91.mobilegameforum.welfare.request.IntegralAddClickRequest;

final class AppDownloadClickListener implements View.OnClickListener {

    final AppRecommendHolder holder;
    private Context context;
    private Announcement task;

    public AppDownloadClickListener(AppRecommendHolder appRecommendHolder, Context context, Announcement task) {
        this.holder = appRecommendHolder;
        this.context = context;
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        if (!TextUtils.isEmpty(task.downUrl)) {
            // The click report is sent with a null callback and no result is read from it; it goes
            // out before either download path is taken.
            IntegralAddClickRequest.create(context, task.actId, task.pageName).execute((ResponseCallback) null);

            Announcement app = task;
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.packageName = app.pageName;
            downloadInfo.gameName = app.title;
            downloadInfo.iconUrl = app.litPic;
            downloadInfo.downloadUrl = app.downUrl;

            if (downloadInfo.isValid()) {
                DownloadTaskHelper.addTask(context, downloadInfo);
            } else {
                // Incomplete download info: hand the URL over directly.
                DownloadManager2.startDownload(context, task.downUrl);
            }
        }
    }
}
