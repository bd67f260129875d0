package com.du91.mobilegameforum.download.adapter;

import com.du91.mobilegameforum.download.holder.DownloadHolder;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

/**
 * Passes downloader callbacks to the holder that is currently showing each task. A holder that
 * has been rebound to another task is left alone; the adapter still tracks the task's end.
 */
final class DownloadingListener extends FileDownloadSampleListener {
    
    // Returns the holder only while it still shows this task, since views get recycled.
    private static DownloadHolder findHolder(BaseDownloadTask task){
        DownloadHolder holder = (DownloadHolder) task.getTag();
        if(holder != null && holder.getTaskId() == task.getId()) {
            return holder;
        }
        return null;
    }

    final DownloadingAdapter adapter;
    DownloadingListener(DownloadingAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    protected final void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        DownloadHolder holder = findHolder(task);
        if(holder != null) {
            holder.updateProgress(soFarBytes ,totalBytes);
        }
    }
    
    @Override
    protected final void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        DownloadHolder holder = findHolder(task);
        if(holder != null) {
            holder.updateProgress(soFarBytes, totalBytes);
        }
    }
    
    @Override
    protected final void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        DownloadHolder holder = findHolder(task);
        if(holder != null) {
            holder.updateProgress(soFarBytes, totalBytes);
        }
    }
    
    /**
     * Shows the row as paused if it is on screen, and stops tracking the task, which fires
     * notifyProgress with the reduced count.
     */
    @Override
    protected final void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        DownloadHolder holder = findHolder(task);
        if(holder != null) {
            holder.showPaused(soFarBytes, totalBytes);
        }
        adapter.removeTask(task.getId());
    }

    @Override
    protected final void error(BaseDownloadTask task, Throwable e) {
        DownloadHolder holder = findHolder(task);
        if(holder != null) {
            holder.showPaused(task.getSoFarBytes(), task.getTotalBytes());
        }
        adapter.removeTask(task.getId());
    }

    @Override
    protected final void completed(BaseDownloadTask task) {
        DownloadHolder holder = findHolder(task);
        if(holder != null) {
            holder.showCompleted();
        }
        // Marking the id pending before removal means the one notifyProgress call from
        // removeTask already counts it as pending.
        adapter.markPending(task.getId());
        adapter.removeTask(task.getId());
    }

}
