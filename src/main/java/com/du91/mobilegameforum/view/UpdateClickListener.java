/*
 * Restarts the game download when the update button is clicked. A valid DownloadInfo is queued as
 * a task; otherwise the raw URL is downloaded directly.
 */
package com.du91.mobilegameforum.view;

import android.view.View;

import com.du91.mobilegameforum.download.DownloadTaskHelper;
import com.du91.mobilegameforum.download.manager.DownloadManager2;
import com.du91.mobilegameforum.download.model.DownloadInfo;
import com.du91.mobilegameforum.lib.util.StringUtils;

final class UpdateClickListener implements View.OnClickListener
{
    final GameButtonHolder owner;

    UpdateClickListener(GameButtonHolder owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        // Nothing happens when the download URL is empty.
        if (!StringUtils.isEmpty(owner.downloadInfo.downloadUrl))
        {
            // The task is built from the same params the holder was created with, so the update
            // fetches the holder's current URL.
            DownloadInfo info = DownloadInfo.fromParams(owner.downloadInfo);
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
                ActionCallback listener = owner.listener;
            }
        }
    }
}
