/*
 * Builds one row of the downloading list and switches its action button among pause, start and
 * install. bindView asks the downloader for the item's status, links this holder to any running
 * task in the adapter and picks a display. Later, DownloadingListener calls updateProgress,
 * showPaused or showCompleted while the holder's task id still matches. Each of these sets the
 * click listener that pauses, restarts or installs, so the button acts on the last state shown.
 * createView must run before bindView, because bindView uses the views it stores.
 */
package com.du91.mobilegameforum.download.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.download.adapter.DownloadingAdapter;
import com.du91.mobilegameforum.download.model.DownloadTask;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.lib.util.FileUtils;
import com.du91.mobilegameforum.store.ad.DownloadInfoStore;
import com.du91.mobilegameforum.util.NumberFormatter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadList;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

public final class DownloadHolder implements ViewFactory {

    /**
     * Set in createView and again on each bind; the click listeners and the file size update read
     * it.
     */
    Context context;
    /**
     * The item the row shows now; because it is replaced on each bind, listeners built later
     * follow the row's current item.
     */
    DownloadTask task;
    DownloadingAdapter adapter;
    
    private SmartImageView icon;
    private TextView      nameText;
    private TextView progressText;
    private ProgressBar progressBar;
    private Button actionButton;
    private View deleteButton;
    
    public DownloadHolder(DownloadingAdapter adapter) {
        this.adapter = adapter;
    }
    
    /**
     * Returns 0 before the first bind; DownloadingListener compares this value with a task's id to
     * tell whether the row still shows that task.
     */
    public final int getTaskId() {
        return task != null ? task.id : 0;
    }
    
    @Override
    public final View createView(Context context) {
        
        this.context = context;
        
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_downloading_item_layout, null);
        
        icon = (SmartImageView) view.findViewById(R.id.icon);
        nameText = (TextView) view.findViewById(R.id.name);
        
        progressText = (TextView) view.findViewById(R.id.progress_text);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        
        actionButton = (Button) view.findViewById(R.id.function);
        deleteButton = view.findViewById(R.id.download_delete);
        
        return view;
    }

    public final void updateProgress(long current, long total) {
        // Percent by float division; for example, 30 of 120 bytes gives 25.
        progressBar.setProgress((int)(100 * ((float)current / total)));
        progressText.setText(NumberFormatter.formatBytes(current) + " | " + NumberFormatter.formatBytes(total));
        actionButton.setBackgroundResource(R.drawable.download_pause);
        // Reads the task field, so bindView must have run first; the pause listener keeps only the
        // id.
        actionButton.setOnClickListener(new PauseClickListener(this, task.id));
    }

    @Override
    public final void bindView(Context context, Object data, View view) {
        DownloadTask downloadItem = (DownloadTask) data;
        
        this.context = context;
        this.task = downloadItem;
        
        icon.setImageUrl(downloadItem.icon);
        nameText.setText(downloadItem.name);

        // Reset to start first, because a recycled row may still show pause or install from its
        // previous item.
        actionButton.setBackgroundResource(R.drawable.download_start);
        // When the download service is not connected, the row keeps only icon, name and the start
        // button, with no listeners set.
        if(FileDownloader.getImpl().isServiceConnected()) {
            // Links this holder only if the adapter already tracks the id; otherwise the
            // running-task case below sets the tag itself.
            adapter.attachHolder(downloadItem.id, DownloadHolder.this);
            deleteButton.setOnClickListener(new DeleteClickListener(this, downloadItem));
            // Each listed status picks one display; a value not listed leaves the row with only
            // the reset start look.
            final int status = FileDownloader.getImpl().getStatus(downloadItem.id, downloadItem.path);
            switch (status) {
                case 0:
                    showPaused(FileDownloader.getImpl().getSoFar(downloadItem.id), FileDownloader.getImpl().getTotal(downloadItem.id));
                    // Replaces the size text that showPaused just wrote, and raises the adapter's
                    // restarting flag.
                    progressText.setText(R.string.restarting);
                    adapter.setRestarting(true);
                    break;
                    
                case 1:
                case 2:
                case 3:
                case 6:
                    
                    // When no running task is found for the id, nothing more is shown and no
                    // action listener is set here.
                    BaseDownloadTask.IRunningTask helper = FileDownloadList.getImpl().get(task.id);
                    if(helper != null) {
                        BaseDownloadTask task = helper.getOrigin();
                        // The tag, the shared listener and addTask let later callbacks reach this
                        // row; 100 sets how many progress callbacks the task sends.
                        task.setTag(DownloadHolder.this).setCallbackProgressTimes(100).setListener(adapter.downloadListener);
                        adapter.addTask(task);

                        // The local task above shadows the field, but updateProgress reads the
                        // field, which still holds downloadItem.
                        updateProgress(FileDownloader.getImpl().getSoFar(downloadItem.id), FileDownloader.getImpl().getTotal(downloadItem.id));
                    }
                    
                    break;

                case 4:
                case 5:
                    showPaused(FileDownloader.getImpl().getSoFar(downloadItem.id), FileDownloader.getImpl().getTotal(downloadItem.id));
                    break;
                    
                case -1:
                case -4:
                case -2:
                    showPaused(FileDownloader.getImpl().getSoFar(downloadItem.id), FileDownloader.getImpl().getTotal(downloadItem.id));
                    break;
                    
                case -3:
                    // For this status, the file's presence decides: if it exists, the row offers
                    // install and the id joins the adapter's finished set.
                    if(new File(downloadItem.path).exists()) {
                        showCompleted();
                        adapter.markPending(downloadItem.id);
                    }else{
                        // Sizes of 0 skip showPaused's bar and text update, so only the button
                        // changes.
                        showPaused(0,0);
                    }
                    break;
                    
                default:
                    break;
            }
            
        }
    }

    @Override
    public final void recycleView(View view) {
        // Drops the listeners so that a recycled view cannot act on the item it showed before.
        actionButton.setOnClickListener(null);
        deleteButton.setOnClickListener(null);
        progressText.setText("");
        progressBar.setProgress(0);
    }
    
    public final void showCompleted(){
        progressBar.setProgress(100);
        // Takes the real file length and stores it, so both halves of the text below show that
        // same size.
        long size = FileUtils.getFileLength(task.path);
        DownloadInfoStore.getInstance().updateFileSize(context, task.id, (int)size);
        progressText.setText(NumberFormatter.formatBytes(size) + " | " + NumberFormatter.formatBytes(size));
        actionButton.setBackgroundResource(R.drawable.download_install);
        actionButton.setOnClickListener(new InstallClickListener(this, task.path));
    }
    
    public final void showPaused(long curSize, long totalSize){
        // A total of 0 or less leaves the bar and text as they were; otherwise 50 of 200 gives 25
        // percent.
        if(totalSize > 0) {
            progressBar.setProgress((int)(100 * ((float)curSize / totalSize)));
            progressText.setText(NumberFormatter.formatBytes(curSize) + " | " + NumberFormatter.formatBytes(totalSize));
        }
        actionButton.setBackgroundResource(R.drawable.download_start);
        // The whole task is passed because restarting needs its url to build a new download.
        actionButton.setOnClickListener(new RestartClickListener(this, task));
    }

}
