/*
 * Click handler for the download button of one home-head app slot: it copies the slot's AppEntry
 * into a new DownloadInfo and queues it with DownloadTaskHelper.
 */
package com.du91.mobilegameforum.home.view;

import android.view.View;

import com.du91.mobilegameforum.download.DownloadTaskHelper;
import com.du91.mobilegameforum.download.model.DownloadInfo;
import com.du91.mobilegameforum.home.model.AppEntry;

final class DownloadClickListener implements View.OnClickListener {
    final PopulateHeadRunnable parent;

    final AppEntry item;

    DownloadClickListener(PopulateHeadRunnable parent, AppEntry item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        // A new DownloadInfo is built on every click, so repeated taps queue separate tasks; the
        // context comes from the HomeHeadView held by the PopulateHeadRunnable that created this
        // listener.
        DownloadInfo info = new DownloadInfo();
        info.iconUrl = item.iconUrl;
        info.gameName = item.name;
        info.downloadUrl = item.downloadUrl;
        info.packageName = item.packageName;
        DownloadTaskHelper.addTask(parent.headView.context, info);
    }
}
