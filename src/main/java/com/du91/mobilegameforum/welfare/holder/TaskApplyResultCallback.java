/*
 * Completes a task application started from TaskClickCallback. It first dismisses the progress tip
 * that was shown before the request. When AuthProtocol.showErrorToast reports no error, it shows a
 * success toast, sets the task status to 3, which TaskHolder labels with task_status_doing, and
 * asks WelfareTaskFragment to reload the list.
 */
package com.du91.mobilegameforum.welfare.holder;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.welfare.WelfareTaskFragment;
import com.du91.mobilegameforum.welfare.model.Task;
import com.du91.mobilegameforum.welfare.parser.ScoreParser;

final class TaskApplyResultCallback implements ResponseCallback<ScoreParser> {

    final TaskHolder holder;
    final Task task;

    TaskApplyResultCallback(TaskHolder taskHolder, Task task) {
        this.holder = taskHolder;
        this.task = task;
    }

    @Override
    public final void onResult(int returnCode, Response<ScoreParser> response) {
        this.holder.progressTip.dismiss();
        if (!AuthProtocol.showErrorToast(this.holder.context, returnCode, response,
                R.string.error_net)) {
            ToastUtils.show(this.holder.context, R.string.task_accept_success);
            this.task.status = 3;
            WelfareTaskFragment.sendReloadList(this.holder.context);
        }
    }
}
