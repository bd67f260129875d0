/*
 * Click handler used when the installed app's version is unreadable or differs from the task's
 * version, whatever the task status. It starts downloading the task's file and then sends the
 * reward request straight away.
 */
package com.baidu.tryplaybox.sdk.wall.controller;

import android.view.View;

import com.baidu.tryplaybox.sdk.wall.controller.TaskBtnController.TaskData;

/**
 *  降级兜底策略
 */

final class DownloadFallbackClickListener implements View.OnClickListener {
    private final TaskData data;
    final TaskBtnController controller;

    DownloadFallbackClickListener(TaskBtnController target, TaskData data) {
        this.controller = target;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        controller.startDownload(data.fileUrl, data.taskName);
        controller.receiveReward();
    }
}
