/*
 * Runs the task-button action once login is confirmed, choosing the action from the bound task's
 * status. Status 0 applies for the task and status 2 draws its reward; both send the current
 * account's uid and nickname and show the holder's progress tip until TaskApplyResultCallback or
 * TaskDrawResultCallback dismisses it. Statuses 1, 3 and 4 open the task detail instead.
 * onLoginSuccess and onLoginFailure do nothing, so an action is only triggered through
 * onAlreadyLoggedIn.
 */
package com.du91.mobilegameforum.welfare.holder;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.util.ActionThrottle;
import com.du91.mobilegameforum.util.LoginCallback;
import com.du91.mobilegameforum.welfare.model.Task;
import com.du91.mobilegameforum.welfare.request.TaskApplyRequest;
import com.du91.mobilegameforum.welfare.request.TaskDrawRequest;

final class TaskClickCallback implements LoginCallback {

    final TaskHolder holder;
    final View view;

    TaskClickCallback(TaskHolder taskHolder, View view) {
        this.holder = taskHolder;
        this.view = view;
    }

    @Override
    public final void onAlreadyLoggedIn() {
        TaskHolder taskHolder = this.holder;
        View view = this.view;
        // The whole action runs only when ActionThrottle.tryAcquire returns true; otherwise the
        // tap is dropped without feedback.
        if (ActionThrottle.tryAcquire()) {
            AccountToken accountToken;
            // item.task must be non-null here, because its status is read before the null checks
            // inside the cases.
            switch (taskHolder.item.task.status) {
                case 0: {
                    Task task;
                    task = taskHolder.item.task;
                    if (task != null) {
                        AccountManager accountManager = AccountManager.instance();
                        Context activity = taskHolder.context;
                        accountToken = accountManager.getAccountToken();
                        // Without an account token the apply case returns with no message, while
                        // the draw case below shows need_login.
                        if (accountToken != null) {
                            taskHolder.progressTip.show();
                            TaskApplyRequest.create(taskHolder.context,
                                    accountToken.getUid(), accountToken.getNickname(), task.taskId)
                                    .execute(new TaskApplyResultCallback(taskHolder, task));
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Statuses 1, 3 and 4 all open the task detail through performTask.
                case 1:
                    taskHolder.performTask();
                    return;
                case 2: {
                    Task task;
                    task = taskHolder.item.task;
                    if (task != null) {
                        AccountManager accountManager = AccountManager.instance();
                        Context activity = taskHolder.context;
                        accountToken = accountManager.getAccountToken();
                        if (accountToken != null) {
                            taskHolder.progressTip.show();
                            TaskDrawRequest.create(taskHolder.context,
                                    accountToken.getUid(), accountToken.getNickname(), task.taskId)
                                    .execute(new TaskDrawResultCallback(taskHolder, task));
                            return;
                        }
                        ToastUtils.show(taskHolder.context, R.string.need_login);
                        return;
                    }
                    return;
                }
                case 3:
                    taskHolder.performTask();
                    return;
                case 4:
                    taskHolder.performTask();
                    return;
                // Status values outside 0 to 4 do nothing.
                default:
                    return;
            }
        }
    }

    @Override
    public final void onLoginSuccess() {
    }

    @Override
    public final void onLoginFailure() {
    }
}
