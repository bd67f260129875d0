package com.du91.mobilegameforum.download.adapter;

import com.du91.mobilegameforum.download.holder.DownloadHolder;
import com.liulishuo.filedownloader.a_2;
import com.liulishuo.filedownloader.x;

/**
 * Passes downloader callbacks to the holder that is currently showing each task. A callback does
 * nothing if that holder has been rebound to another task.
 */
final class DownloadingListener extends x {
    
    // Returns the holder only while it still shows this task, since views get recycled.
    private static DownloadHolder findHolder(a_2 task){
        DownloadHolder holder = (DownloadHolder) task.v();
        if(holder != null && holder.getTaskId() == task.f()) {
            return holder;
        }
        return null;
    }

    final DownloadingAdapter adapter;
    DownloadingListener(DownloadingAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    protected final void b(a_2 task, int soFarBytes, int totalBytes) {
        DownloadHolder holder = findHolder(task);
        if(holder != null) {
            holder.updateProgress(soFarBytes ,totalBytes);
        }
    }
    
    @Override
    protected final void a(a_2 task, int soFarBytes, int totalBytes) {
        DownloadHolder holder = findHolder(task);
        if(holder != null) {
            holder.updateProgress(soFarBytes, totalBytes);
        }
    }
    
    @Override
    protected final void c(a_2 task, int soFarBytes, int totalBytes) {
        DownloadHolder holder = findHolder(task);
        if(holder != null) {
            holder.updateProgress(soFarBytes, totalBytes);
        }
    }
    
    /**
     * Shows the row as paused and stops tracking the task, which fires notifyProgress with the
     * reduced count.
     */
    @Override
    protected final void d(a_2 task, int soFarBytes, int totalBytes) {
        DownloadHolder holder = findHolder(task);
        if(holder != null) {
            holder.showPaused(soFarBytes, totalBytes);
            adapter.removeTask(task.f());
        }
    }

    @Override
    protected final void a(a_2 task) {
        DownloadHolder holder = findHolder(task);
        if(holder != null) {
            holder.showPaused(task.o(), task.q());
            adapter.removeTask(task.f());
        }
    }

    @Override
    protected final void b(a_2 task) {
        DownloadHolder holder = findHolder(task);
        if(holder != null) {
            holder.showCompleted();
            // Marking the id pending before removal means the one notifyProgress call from
            // removeTask already counts it as pending.
            adapter.markPending(task.f());
            adapter.removeTask(task.f());
        }
    }

}
