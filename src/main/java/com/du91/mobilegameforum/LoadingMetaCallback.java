/*
 * A response callback that queues a download from the SubjectParser body only while the
 * "meta_downloaded" flag in AppConfig is still false. In every other successful case it continues
 * loading.
 */
package com.du91.mobilegameforum;

import com.du91.mobilegameforum.download.DownloadTaskHelper;
import com.du91.mobilegameforum.download.model.DownloadInfo;
import com.du91.mobilegameforum.home.parser.SubjectParser;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;

final class LoadingMetaCallback implements ResponseCallback<SubjectParser> {
    final LoadingActivity activity;

    LoadingMetaCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int msg, Response<SubjectParser> response) {
        if (msg == 0 && response.ret == 0 && response.body != null) {
            // The flag defaults to false when absent, so the first successful response takes the
            // download path.
            boolean flag = (Boolean) AppConfig.get("meta_downloaded", false);
            if (!flag) {
                DownloadInfo download = DownloadInfo.fromHomeEntry(response.body);
                int launchCount = DownloadTaskHelper.addTask(activity, download);
                // When a task is queued, continueLoading is not called here, and the count is also
                // handed to AppContext.setLaunchCount.
                if (launchCount != 0) {
                    activity.launchCount = launchCount;
                    AppContext.setLaunchCount(launchCount);
                } else {
                    LoadingActivity.continueLoading(activity);
                }
            } else {
                LoadingActivity.continueLoading(activity);
            }
            // The flag is set after every successful response, whichever branch ran, so later
            // responses go straight to continueLoading. A failed response changes nothing and does
            // not continue loading.
            AppConfig.put("meta_downloaded", true);
        }
    }
}
