/*
 * Completes a reward draw started from TaskClickCallback. It dismisses the progress tip, and when
 * AuthProtocol.showErrorToast reports no error it toasts the amount won, sets the task status to
 * 1, which TaskHolder labels task_status_end, and asks WelfareTaskFragment to reload. The response
 * carries no body, because TaskDrawRequest parses it to null.
 */
package com.du91.mobilegameforum.welfare.holder;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.welfare.WelfareTaskFragment;
import com.du91.mobilegameforum.welfare.model.Task;

final class TaskDrawResultCallback implements ResponseCallback<Void> {

    final TaskHolder holder;
    final Task task;

    TaskDrawResultCallback(TaskHolder taskHolder, Task task) {
        this.holder = taskHolder;
        this.task = task;
    }

    @Override
    public final void onResult(int returnCode, Response<Void> response) {
        this.holder.progressTip.dismiss();
        if (!AuthProtocol.showErrorToast(this.holder.context, returnCode, response,
                R.string.error_net)) {
            // creditType 1 picks the gold wording; both messages fill in task.credits as the amount,
            // e.g. credits 50 shows 50.
            if (this.task.creditType == 1) {
                ToastUtils.show(this.holder.context, this.holder.context.getString(
                        R.string.task_draw_success_gold, Integer.valueOf(this.task.credits)));
            } else {
                ToastUtils.show(this.holder.context, this.holder.context.getString(
                        R.string.task_draw_success_moe, Integer.valueOf(this.task.credits)));
            }
            // The Task is the same object the holder binds, so the new status shows on its next
            // bind.
            this.task.status = 1;
            WelfareTaskFragment.sendReloadAction(this.holder.context);
        }
    }
}
