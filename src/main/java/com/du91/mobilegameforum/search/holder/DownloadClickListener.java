/*
 * Handles a tap on a game search row's download button by turning the row's ForumInfo into a
 * DownloadInfo and starting a download. onClick copies the package name, name, icon and download
 * URL, then queues a DownloadTaskHelper task when that info is valid, and otherwise hands just the
 * download URL to DownloadManager2.
 */
package com.du91.mobilegameforum.search.holder;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.download.DownloadTaskHelper;
import com.du91.mobilegameforum.download.model.DownloadInfo;
import com.du91.mobilegameforum.download.manager.DownloadManager2;
import com.du91.mobilegameforum.search.model.ForumInfo;

final class DownloadClickListener implements android.view.View.OnClickListener {
	private Context context;
    private ForumInfo item;
    final SearchGameHolder holder;

    public DownloadClickListener(final SearchGameHolder gameHolder,Context context, ForumInfo item) {
    	this.holder = gameHolder;
        this.context = context;
        this.item = item;
    }

    @Override
	public void onClick(View view) {
    	ForumInfo forumInfo = item;
        final DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.packageName = forumInfo.packageName;
        downloadInfo.gameName = forumInfo.name;
        downloadInfo.iconUrl = forumInfo.iconUrl;
        downloadInfo.downloadUrl = forumInfo.downloadUrl;

        // When isValid is false the download still starts, through DownloadManager2 with only the
        // URL.
        if (downloadInfo.isValid()) {
            DownloadTaskHelper.addTask(context, downloadInfo);
        } else {
            DownloadManager2.startDownload(context, item.downloadUrl);
        }
	}

}
