/*
 * A response callback that, on a successful SubjectParser response, turns the body into a
 * DownloadInfo and queues it with DownloadTaskHelper.addTask.
 */
package com.du91.mobilegameforum;

import com.du91.mobilegameforum.download.DownloadTaskHelper;
import com.du91.mobilegameforum.download.model.DownloadInfo;
import com.du91.mobilegameforum.home.parser.SubjectParser;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;

final class LoadingDataCallback implements ResponseCallback<SubjectParser> {
    final LoadingActivity activity;

    LoadingDataCallback(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int msg, Response<SubjectParser> response) {
        // Requires msg 0, ret 0 and a non-null body; any other result is dropped with no state
        // change.
        if (msg == 0 && response.ret == 0 && response.body != null) {
            DownloadInfo download = DownloadInfo.fromHomeEntry(response.body);
            int launchCount = DownloadTaskHelper.addTask(activity, download);
            // A zero result from addTask leaves the activity's previous launchCount in place.
            if (launchCount != 0) {
                activity.launchCount = launchCount;
            }
        }
    }
}
