/*
 * Builds the single action button for one task and picks its click listener from the install
 * state, the installed version and taskStatus. bind stores the TaskData and the package name, and
 * the listeners in this package read both back through package-private fields. The listeners then
 * call startDownload, receiveReward and doTask, which send requests built from TaskData's id and
 * URLs. startDownload unregisters any earlier receiver before it registers a new one. unbind
 * releases the receiver and, for valid data, the stored TaskData.
 */
package com.baidu.tryplaybox.sdk.wall.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.tryplaybox.sdk.request.TaskIdRequest;
import com.baidu.tryplaybox.sdk.request.TaskRequest;
import com.baidu.tryplaybox.sdk.utils.AppUtils;
import com.baidu.tryplaybox.sdk.utils.DownloadManagerHelper;
import com.baidu.tryplaybox.sdk.utils.StringUtils;
import com.baidu.tryplaybox.sdk.utils.ToastUtils;
import com.baidu.tryplaybox.sdk.utils.ViewIds;
import com.baidu.tryplaybox.sdk.wall.ui.ButtonDrawables;
import com.baidu.tryplaybox.sdk.wall.ui.DensityUtils;

import java.io.Serializable;

/**
 * 任务状态封装类
 *
 */

public class TaskBtnController {
    Context context;
    public static final int TASK_STATUS_DOWNLOAD = 0;            /* 任务开始不存在，此时显示为下载 */
    public static final int TASK_STATUS_START = 1;                /* 任务开始存在，此时显示为启动 */
    public static final int TASK_STATUS_STARTFINISHED = 4;        /* 任务完成存在，此时显示为启动 */
    public static final int TASK_STATUS_FINISHED = 5;             /* 任务完成不存在，此时显示为完成 */

    /**
     * 任务相关的所有数据
     */
    public static class TaskData implements Serializable {
        public String packageName;
        public String fileUrl;
        public  int versionCode;
        public  String taskName;
        public  String taskDoUrl;
        public  String taskReceiveUrl;
        public  int taskId;
        /**
         * Holds one of the TASK_STATUS constants; the launch listeners set it to
         * TASK_STATUS_STARTFINISHED once the task is reported after monitoring.
         */
        public  int taskStatus;
        /**
         * When positive, launching starts foreground monitoring, and the task is reported only
         * once the monitor's usage reaches this value; zero or less reports the task on launch.
         */
        public  int doAfterTime;
    }

    /**
     * Claims the reward through taskReceiveUrl. Does nothing while taskData is null. The request
     * is sent with a null callback.
     */
    void receiveReward() {
        if (taskData != null){
            TaskIdRequest.create(this.context, taskData.taskId, taskData.taskReceiveUrl)
                    .sendRequest(null);
        }
    }

    /**
     * Set by bind and read by the listeners; unbind may reset it to null.
     */
    TaskData taskData;

    /**
     * Downloads the trimmed URL through the download manager helper and shows a toast; a blank URL
     * does nothing.
     */
    void startDownload(String fileUrl, String taskName) {
        String url = fileUrl.trim();
        if (!StringUtils.isEmptyOrNull(url)) {
            try {
                long downloadId = DownloadManagerHelper.getInstance(this.context).enqueue(url, taskName);
                // A positive id means the helper queued the download; otherwise the URL is opened
                // with an ACTION_VIEW intent instead.
                if (downloadId > 0) {
                    // The previous receiver is unregistered first, so an earlier download's
                    // receiver is not left registered when this field is overwritten.
                    if (downloadReceiver != null) {
                        DownloadManagerHelper.unregisterReceiver(this.context, downloadReceiver);
                        downloadReceiver = null;
                    }
                    downloadReceiver = DownloadManagerHelper.getInstance(this.context).createReceiver(downloadId);
                    DownloadManagerHelper.getInstance(this.context);
                    DownloadManagerHelper.registerReceiver(this.context, downloadReceiver);
                } else {
                    android.net.Uri uri = android.net.Uri.parse(url);
                    android.content.Intent intent = new android.content.Intent("android.intent.action.VIEW", uri);
                    this.context.startActivity(intent);
                }
                ToastUtils.show(context, "开始下载 ");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports the task as done through taskDoUrl with no callback, and does nothing while taskData
     * is null. The launch listeners call it either at launch or once the monitored usage reaches
     * doAfterTime.
     */
    void doTask() {
        if (taskData != null){
            TaskRequest.create(this.context, taskData.taskId, taskData.taskDoUrl).sendRequest(null);
        }
    }

    private Button button;
    BroadcastReceiver downloadReceiver;
    /**
     * Package that the launch listeners open and monitor; it is empty when bind found the task
     * data incomplete.
     */
    String currentPackage;

    public TaskBtnController(Context context) {
        this.context = context;
    }

    /**
     * Creates a new full-width button, stores taskData, and hides the button when the data is
     * incomplete. Otherwise it picks the label, background and listener for the current state.
     */
    public View bind(Context context, TaskData taskData) {
        this.taskData = taskData;

        // Converts 10dp to pixels, which is used for all four paddings.
        int padding = DensityUtils.dip2px(this.context, 10.0F);

        Button button = new Button(this.context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(layoutParams);

        button.setPadding(padding, padding, padding, padding);
        // -1 is opaque white.
        button.setTextColor(-1);
        button.setTextSize(20.0F);
        button.setGravity(Gravity.CENTER);
        button.setId(ViewIds.BTN_OPERATION);
        // findViewById called on the button itself returns that same button, since its id was just
        // set.
        this.button = (Button) button.findViewById(ViewIds.BTN_OPERATION);
        this.button.setOnClickListener(null);

        // The button is shown only if packageName and fileUrl are non-empty and versionCode is
        // positive.
        if (StringUtils.isEmptyOrNull(taskData.packageName) || taskData.versionCode <= 0
                || StringUtils.isEmptyOrNull(taskData.fileUrl)) {
            this.button.setVisibility(View.INVISIBLE);
            this.currentPackage = "";
        } else {
            this.button.setVisibility(View.VISIBLE);
            this.currentPackage = taskData.packageName;
        }

        // Zero is View.VISIBLE, so this branch runs only when the check above passed.
        if (this.button.getVisibility() == 0) {
            if (AppUtils.getPackageInfo(this.context, this.currentPackage) != null) {//已安装
                int versionCode = AppUtils.getVersionCode(this.context, this.currentPackage);
                // Example: an installed version of 3 against a task version of 5, or a version
                // that cannot be read, leads to a fallback download whatever taskStatus says.
                if (versionCode <= 0 || versionCode != taskData.versionCode) {
                    this.button.setBackgroundDrawable(ButtonDrawables.createBlueButton(this.context));
                    this.button.setText("下载");
                    this.button.setOnClickListener(new DownloadFallbackClickListener(this, taskData));
                } else {
                    // With a matching installed version, the status chooses the label and
                    // listener. Any status other than the four constants leaves the button
                    // visible, with no text or listener set here.
                    if (taskData.taskStatus == TASK_STATUS_DOWNLOAD) {
                        this.button.setBackgroundDrawable(ButtonDrawables.createBlueButton(this.context));
                        this.button.setText("下载");
                        this.button.setOnClickListener(new DownloadClickListener(this, taskData));
                    } else if (taskData.taskStatus == TASK_STATUS_START) {
                        this.button.setBackgroundDrawable(ButtonDrawables.createAccentButton(this.context));
                        this.button.setText("启动");
                        this.button.setOnClickListener(new LaunchClickListener(this));
                    } else if (taskData.taskStatus == TASK_STATUS_STARTFINISHED) {
                        this.button.setBackgroundDrawable(ButtonDrawables.createAccentButton(this.context));
                        this.button.setText("启动");
                        this.button.setOnClickListener(new StartFinishedClickListener(this));
                    } else if (taskData.taskStatus == TASK_STATUS_FINISHED) {
                        this.button.setBackgroundDrawable(ButtonDrawables.createAccentButton(this.context));
                        this.button.setText("已完成");
                        this.button.setOnClickListener(new FinishedClickListener(this));
                    }
                }
            } else {//未安装
                // When the app is not installed, the button always offers a download, whatever
                // taskStatus says.
                this.button.setBackgroundDrawable(ButtonDrawables.createBlueButton(this.context));
                this.button.setText("下载");
                this.button.setOnClickListener(new DownloadRetryClickListener(this, taskData));
            }
        }

        // Returns the new button, which is also kept in the button field.
        return button;
    }

    /**
     * Clears taskData only when it passes the same validity check that bind uses. It also
     * unregisters any download receiver still registered, so the receiver does not stay registered
     * after this controller is unbound.
     */
    public void unbind() {
        if (this.taskData != null){
            if (!TextUtils.isEmpty(this.taskData.packageName) && this.taskData.versionCode > 0
                    && !StringUtils.isEmptyOrNull(this.taskData.fileUrl)) {
                this.taskData = null;
            }
        }
        if (this.downloadReceiver != null) {
            DownloadManagerHelper.getInstance(this.context);
            DownloadManagerHelper.unregisterReceiver(this.context, this.downloadReceiver);
            this.downloadReceiver = null;
        }
    }

}
