/*
 * Backs the list of downloads in progress. Besides the row items held by AbsAdapter, it keeps the
 * running library tasks keyed by id and a set of ids whose files have finished. DownloadHolder
 * registers tasks here on bind and links itself through the task tag. The shared listener then
 * updates that row and drops the task when it pauses, fails or completes, and each add or remove
 * reports the counts to an optional ProgressCallback.
 */
package com.du91.mobilegameforum.download.adapter;

import android.content.Context;
import android.util.SparseArray;

import com.du91.mobilegameforum.abs.AbsAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.download.holder.DownloadHolder;
import com.du91.mobilegameforum.download.model.DownloadTask;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DownloadingAdapter extends AbsAdapter<DownloadTask> {
    
    /**
     * Only tasks still running, because the listener removes each one on pause, error or
     * completion.
     */
    private SparseArray<BaseDownloadTask> tasks = new SparseArray<BaseDownloadTask>();
    
    private ProgressCallback progressCallback;
    /**
     * Ids whose file finished downloading; sent as the third count and checked by isTracked.
     */
    private Set<Integer> pendingIds = new HashSet<Integer>();
    
    public FileDownloadListener downloadListener = new DownloadingListener(this);
    
    public DownloadingAdapter(Context context, List<DownloadTask> dataList) {
        super(context);
        this.items = dataList;
    }

    @Override
    public final ViewFactory<DownloadTask> createViewHolder() {
        return new DownloadHolder(this);
    }
    
    public final void markPending(int taskId) {
        pendingIds.add(taskId);
    }
    
    /**
     * Does nothing unless the id is already in tasks; the tag set here is what DownloadingListener
     * reads to find the row.
     */
    public final void attachHolder(int taskId, DownloadHolder holder){
        BaseDownloadTask task = tasks.get(taskId);
        if(task != null) {
            task.setTag(holder);
        }
    }
    
    public final void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    public final void addTask(BaseDownloadTask task) {
        // A second task with the same id replaces the first.
        tasks.put(task.getId(), task);
        notifyProgress();
    }
    
    public final void setRestarting(boolean restarting) {
        this.restarting = restarting;
    }
    
    public final boolean isTracked(int taskId) {
        return pendingIds.contains(taskId) || tasks.get(taskId) != null;
    }
    
    /**
     * Unlike removeTask, this does not call notifyProgress, so the callback keeps the old running
     * count until the next add or remove.
     */
    public final void clearTasks() {
        tasks.clear();
    }

    public final void removeTask(int taskId) {
        tasks.remove(taskId);
        notifyProgress();
    }

    public final void notifyProgress() {
        if(progressCallback != null) {
            // Example: 5 rows, 2 running tasks and 1 finished id are reported as (5, 2, 1).
            progressCallback.onCountChanged(items.size(), tasks.size(), pendingIds.size());
        }
    }

    private boolean restarting;
    public final boolean isRestarting() {
        return restarting;
    }
}
