/*
 * Starts the game download when the download button is clicked. It prefers the app's download task
 * queue, falls back to a plain URL download, and then notifies the holder's callback.
 */
package com.du91.mobilegameforum.view;

import android.view.View;

import com.du91.mobilegameforum.download.DownloadTaskHelper;
import com.du91.mobilegameforum.download.manager.DownloadManager2;
import com.du91.mobilegameforum.download.model.DownloadInfo;
import com.du91.mobilegameforum.lib.util.StringUtils;

final class DownloadClickListener implements View.OnClickListener
{
    final GameButtonHolder owner;

    DownloadClickListener(GameButtonHolder owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        // With an empty URL nothing happens, and the callback is not called either.
        if (!StringUtils.isEmpty(owner.downloadInfo.downloadUrl))
        {
            DownloadInfo info = DownloadInfo.fromParams(owner.downloadInfo);
            // A valid DownloadInfo is queued through the task helper; otherwise only the raw URL
            // is passed to DownloadManager2.
            if (info.isValid())
            {
                DownloadTaskHelper.addTask(owner.context, info);
            }
            else
            {
                DownloadManager2.startDownload(owner.context,
                        owner.downloadInfo.downloadUrl);
            }
            if (owner.listener != null)
            {
                owner.listener.onAction();
            }
        }
    }
}
