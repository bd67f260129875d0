/*
 * Handles the launch button for a task that has not been reported yet. It reports the task either
 * at launch or once the launched app has been watched long enough. A shared ForegroundMonitor
 * tracks one package at a time, so launching a different task is refused while monitoring runs.
 * The first click starts monitoring, and a later click reports the task once usage reaches
 * doAfterTime.
 */
package com.baidu.tryplaybox.sdk.wall.controller;

import android.view.View;

import com.baidu.tryplaybox.sdk.utils.AppUtils;
import com.baidu.tryplaybox.sdk.utils.StringUtils;
import com.baidu.tryplaybox.sdk.utils.ToastUtils;
import com.baidu.tryplaybox.sdk.wall.ui.ForegroundMonitor;

/**
 * TASK_STATUS_START
 */
final class LaunchClickListener implements View.OnClickListener {
    final TaskBtnController controller;

    LaunchClickListener(TaskBtnController target) {
        this.controller = target;
    }

    @Override
    public final void onClick(View view) {
        ForegroundMonitor monitor = ForegroundMonitor.getInstance(this.controller.context);
        if (monitor.isRunning()) {

            //1先判断被监控的是否是要启动的pkgname，不是即return
            String targetPackage = monitor.getTargetPackage();
            // The comparison ignores case, and an empty or null target counts as a different
            // package.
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
            AppUtils.launchApp(this.controller.context,
                    this.controller.currentPackage);
            // When doAfterTime is zero or negative there is nothing to watch, so the task is
            // reported as soon as the app is launched.
            if (this.controller.taskData.doAfterTime > 0) {
                try {
                    monitor.start(this.controller.currentPackage);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.controller.doTask();
            }
        }
    }
}
