/*
 * Click handler for the download button shown when the installed app matches the task's version
 * but the status is still the download status. It starts the download and then sends the reward
 * request right away, without waiting for the download.
 */
package com.baidu.tryplaybox.sdk.wall.controller;

import android.view.View;

import com.baidu.tryplaybox.sdk.wall.controller.TaskBtnController.TaskData;

final class DownloadClickListener implements View.OnClickListener {
    /**
     * TASK_STATUS_DOWNLOAD
     */
    private final TaskData data;
    final TaskBtnController controller;

    DownloadClickListener(TaskBtnController target, TaskData data) {
        this.controller = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        controller.startDownload(data.fileUrl, data.taskName);
        controller.receiveReward();
    }
}
