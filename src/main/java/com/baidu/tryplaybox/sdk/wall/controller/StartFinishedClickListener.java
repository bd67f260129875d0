/*
 * Handles the launch button for a task already marked as start-finished. It relaunches the app but
 * never starts foreground monitoring itself. If the shared ForegroundMonitor is watching another
 * package, the launch is refused with a toast. If it is watching this package and usage has
 * reached doAfterTime, monitoring stops and the task is reported before the launch.
 */
package com.baidu.tryplaybox.sdk.wall.controller;

import android.view.View;

import com.baidu.tryplaybox.sdk.utils.AppUtils;
import com.baidu.tryplaybox.sdk.utils.StringUtils;
import com.baidu.tryplaybox.sdk.utils.ToastUtils;
import com.baidu.tryplaybox.sdk.wall.ui.ForegroundMonitor;

/**
 * TASK_STATUS_STARTFINISHED
 * 启动任务完成时，继续启动
 */

final class StartFinishedClickListener implements View.OnClickListener {
    final TaskBtnController controller;

    StartFinishedClickListener(TaskBtnController target) {
        this.controller = target;
    }

    @Override
    public final void onClick(View view) {
        ForegroundMonitor monitor = ForegroundMonitor.getInstance(this.controller.context);
        if (monitor.isRunning()) {

            //1先判断被监控的是否是要启动的pkgname，不是即return
            String targetPackage = monitor.getTargetPackage();
            if (StringUtils.isEmptyOrNull(targetPackage) ||
                    !targetPackage.equalsIgnoreCase(this.controller.currentPackage)) {
                ToastUtils.show(this.controller.context, "当前正在进行任务，无法启动新的游戏哦~");
                return;
            }

            //2 做任务的类型
            if (monitor.getUsage() > 0 && monitor.getUsage() >= this.controller.taskData.doAfterTime) {
                monitor.stop();
                this.controller.doTask();
                controller.taskData.taskStatus = TaskBtnController.TASK_STATUS_STARTFINISHED;
            }

            AppUtils.launchApp(this.controller.context,
                    this.controller.currentPackage);
        } else {
            // When nothing is being monitored, the app is just launched and no request is sent.
            AppUtils.launchApp(this.controller.context,
                    this.controller.currentPackage);
        }
    }
}
