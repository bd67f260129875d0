/*
 * Click handler for a task whose app is not installed. It starts downloading the task's file and
 * then sends the reward request at once, without waiting for the download or the install to
 * finish.
 */
package com.baidu.tryplaybox.sdk.wall.controller;

import android.view.View;

import com.baidu.tryplaybox.sdk.wall.controller.TaskBtnController.TaskData;

final class DownloadRetryClickListener implements View.OnClickListener {
    /**
     * 下载任务
     */
    private final TaskData data;
    final TaskBtnController controller;

    DownloadRetryClickListener(TaskBtnController target, TaskData data) {
        this.controller = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        controller.startDownload(data.fileUrl, data.taskName);
        controller.receiveReward();
    }
}
