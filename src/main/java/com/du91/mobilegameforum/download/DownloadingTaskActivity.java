/*
 * Shows one stored download, chosen by the "id" extra, with its icon, name, progress, speed and a
 * start/stop button. refreshState reads the task from the store and, when the download service is
 * connected, picks a view from the downloader's status: showIdle for stopped states,
 * showInstallButton when finished and the file exists, or updateProgress after attaching
 * TaskProgressListener to a task still running in this process. That listener keeps calling these
 * methods as the download advances. If the service is not connected it is bound, and a weakly
 * referenced connect listener reruns refreshState on the UI thread.
 */
package com.du91.mobilegameforum.download;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.download.model.DownloadTask;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.util.FileUtils;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;
import com.du91.mobilegameforum.store.ad.DownloadInfoStore;
import com.du91.mobilegameforum.util.NumberFormatter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadList;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

import org.apache.http.message.BasicNameValuePair;

public class DownloadingTaskActivity extends AbsTitleActivity {

    public static void start(Context context, int id) {
        ActivityLauncher.launch(context, DownloadingTaskActivity.class, new BasicNameValuePair("id", String.valueOf(id)));
    }

    private int taskId;

    private DownloadTask task;

    private SmartImageView iconView;
    private TextView nameView;
    private TextView speedView;
    private TextView extraSpeedView;
    private ProgressBar progressBar;
    private ImageView startStopButton;
    private View actionButton2;

    /**
     * Time of the previous progress sample in milliseconds; 0 means no sample yet, so the next
     * speed reads 0.
     */
    private long lastTimeMillis;

    /**
     * Byte count at the previous sample, subtracted from the next one to get the bytes gained per
     * interval.
     */
    private long lastBytes;

    private static DecimalFormat decimalFormat = new DecimalFormat("#.00");

    private TextView amountView;

    private View progressStateLayout;

    /**
     * Reloads the task from the store each time, so it reflects changes made elsewhere. The start
     * drawable is only a default that the cases below overwrite; the default case leaves it with
     * no listener. When the download service is not connected only the icon and name are refreshed.
     */
    final void refreshState() {
        task = DownloadInfoStore.getInstance().getById(this, taskId);
        iconView.setImageUrl(task.icon);
        nameView.setText(task.name);
        startStopButton.setImageResource(R.drawable.download_start);
        if (FileDownloader.getImpl().isServiceConnected()) {
            switch (FileDownloader.getImpl().getStatus(task.id, task.path)) {
                case -4:
                case -2:
                case -1:
                    showIdle(FileDownloader.getImpl().getSoFar(task.id), FileDownloader.getImpl().getTotal(task.id));
                    break;
                case -3:
                    // A finished status only offers install if the file is still on disk;
                    // otherwise it shows a plain start button, since showIdle skips progress for a
                    // total of 0.
                    if (new File(task.path).exists()) {
                        showInstallButton();
                    }
                    else {
                        showIdle(0, 0);
                    }
                    break;
                case 0:
                    showIdle(FileDownloader.getImpl().getSoFar(task.id), FileDownloader.getImpl().getTotal(task.id));
                    // Replaces whatever speed text showIdle left with the restarting label.
                    speedView.setText(R.string.restarting);
                    break;
                case 1:
                case 2:
                case 3:
                case 6:
                    // Attaches listener so further progress for this task reaches this screen,
                    // when this process still holds the running task.
                    BaseDownloadTask.IRunningTask running = FileDownloadList.getImpl().get(task.id);
                    if (running != null) {
                        // Tagging with this activity and setting the listener redirects callbacks
                        // to this screen; onDestroy undoes it only if the listener is still this
                        // one.
                        running.getOrigin().setTag(this).setCallbackProgressTimes(100).setListener(listener);
                        updateProgress(FileDownloader.getImpl().getSoFar(task.id), FileDownloader.getImpl().getTotal(task.id));
                    }
                    break;
                case 4:
                case 5:
                    showIdle(FileDownloader.getImpl().getSoFar(task.id), FileDownloader.getImpl().getTotal(task.id));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One instance per activity, so onDestroy can compare it by identity against a running task's
     * listener.
     */
    FileDownloadListener listener = new TaskProgressListener(this);

    public final void updateProgress(long downloadedBytes, long totalBytes) {
        // Percent from a float division, e.g. 30 of 120 bytes gives 0.25 * 100 = 25.
        progressBar.setProgress((int) ((float) downloadedBytes / totalBytes * 100));

        // Seconds since the previous sample, e.g. 1500 ms gives 1.5; 0 when there was none.
        float period = lastTimeMillis > 0 ? (float) (System.currentTimeMillis() - lastTimeMillis) / 1000 : 0;
        // Bytes per second over that interval, e.g. 300,000 more bytes in 1.5 s gives 200,000.
        float speed = period > 0 ? (downloadedBytes - lastBytes) / period : 0;

        // The speed is split across two labels, 20 percent here and 80 percent in extraSpeedView,
        // e.g. 200,000 gives 40,000 and 160,000.
        speedView.setText(NumberFormatter.formatBytesWithFormat((long) (speed * 0.2), decimalFormat) + "/S");
        extraSpeedView.setText(" +" + NumberFormatter.formatBytesWithFormat((long) (speed * 0.8), decimalFormat) + "/S");

        amountView.setText(NumberFormatter.formatBytesWithFormat(downloadedBytes, decimalFormat) + "/"
                + NumberFormatter.formatBytesWithFormat(totalBytes, decimalFormat));

        lastBytes = downloadedBytes;
        lastTimeMillis = System.currentTimeMillis();
        startStopButton.setImageResource(R.drawable.transfer_btn_stop);
        startStopButton.setOnClickListener(new PauseTaskClickListener(this, task.id));
    }

    public final void refreshStateAsync() {
        runOnUiThread(new RefreshTaskRunnable(this));
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_downloading_task_layout;
    }

    @Override
    protected final void initView(View contentView) {

        titleLayout.setVisibility(View.GONE);

        iconView = (SmartImageView) contentView.findViewById(R.id.icon);
        nameView = (TextView) contentView.findViewById(R.id.name);
        speedView = (TextView) contentView.findViewById(R.id.progress_20_percent);
        extraSpeedView = (TextView) contentView.findViewById(R.id.progress_80_percent);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progress_bar);

        startStopButton = (ImageView) contentView.findViewById(R.id.start_or_stop_btn);
        actionButton2 = contentView.findViewById(R.id.action_btn);
        amountView = (TextView) contentView.findViewById(R.id.download_amount);
        progressStateLayout = contentView.findViewById(R.id.progress_state_layout);
        setClickListeners(contentView, R.id.turn_to_home_page, R.id.action_btn);

        // Same binding scheme as the downloading list: bind only when disconnected, replace any
        // earlier listener, and reach this activity through a weak reference.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            FileDownloader.getImpl().bindService();
            final WeakReference reference = new WeakReference(this);
            if (downloadListener != null) {
                FileDownloader.getImpl().removeServiceConnectListener(downloadListener);
            }
            downloadListener = new TaskDownloadListener(this, reference);
            FileDownloader.getImpl().addServiceConnectListener(downloadListener);
        }

        // Runs once now; if the service was not yet connected, the connect callback runs it again.
        refreshState();
    }

    @Override
    protected final String getTitleText() {
        return "任务详情";
    }

    public final void showInstallButton() {
        progressStateLayout.setVisibility(View.GONE);
        progressBar.setProgress(100);
        // The length read from disk is stored so the row's size matches the finished file.
        int fileSize = (int) FileUtils.getFileLength(task.path);
        DownloadInfoStore.getInstance().updateFileSize(this, task.id, fileSize);
        actionButton2.setBackgroundResource(R.drawable.transfer_btn_install);
        // Replaces the listener on the action button, so it installs instead of returning to the
        // manager.
        actionButton2.setOnClickListener(new InstallClickListener(this, task.path));
    }

    public final void showIdle(long downloadedBytes, long totalBytes) {
        // A total of 0 or less means the size is unknown; progress and speed stay as they were,
        // avoiding a division by zero.
        if (totalBytes > 0) {
            progressBar.setProgress((int) ((float) downloadedBytes / totalBytes * 100));
            speedView.setText("0K/S");
            extraSpeedView.setText(" +0K/S");
        }
        // Resetting the sample time makes the next updateProgress report a speed of 0 instead of
        // spanning the idle gap.
        lastTimeMillis = 0;
        startStopButton.setImageResource(R.drawable.transfer_btn_start);
        startStopButton.setOnClickListener(new RestartClickListener(this, task));
    }

    @Override
    protected final void onPreInit() {
        try {
            // A missing or non-numeric extra makes parseInt throw; the catch keeps taskId at 0.
            taskId = Integer.parseInt(getIntent().getStringExtra("id"));
        }
        catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Until showInstallButton rebinds it, the action button closes this screen and opens
            // the download manager.
            case R.id.action_btn:
                finish();
                DownloadManagerActivity.start(this);
                break;
            case R.id.turn_to_home_page:
                finish();
                break;
        }

    }

    private FileDownloadConnectListener downloadListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileDownloader.getImpl().removeServiceConnectListener(downloadListener);
        downloadListener = null;
        // Detaches this screen from a task that keeps running after it closes.
        if (task != null) {
            BaseDownloadTask.IRunningTask running = FileDownloadList.getImpl().get(task.id);
            // The listener is cleared only if it is still this screen's, so a listener set by
            // another screen survives.
            if (running != null && running.getOrigin().getListener() == listener) {
                running.getOrigin().setTag(null).setListener(null);
            }
        }
    }
}
