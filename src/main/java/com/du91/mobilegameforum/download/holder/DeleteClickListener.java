/*
 * On click, deletes one download: it removes the file from disk, the downloader's record and the
 * stored info. It then drops the holder's current item from the adapter and refreshes the list.
 */
package com.du91.mobilegameforum.download.holder;

import android.view.View;

import com.du91.mobilegameforum.download.model.DownloadTask;
import com.du91.mobilegameforum.store.ad.DownloadInfoStore;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

final class DeleteClickListener implements View.OnClickListener {
    final DownloadHolder holder;
    public DeleteClickListener(DownloadHolder holder, DownloadTask task) {
        this.holder = holder;
        this.task = task;
    }

    private DownloadTask task;
    @Override
    public final void onClick(View v) {
        File file = new File(task.path);
        if(file.exists()) {
            file.delete();
        }
        FileDownloader.getImpl().clear(task.id, task.path);
        DownloadInfoStore.getInstance().deleteById(holder.context, task.id);
        holder.adapter.removeItem(holder.task);
        holder.adapter.notifyDataSetChanged();
        // Runs after removeItem, so the reported total already leaves out the deleted row.
        holder.adapter.notifyProgress();
    }
}
