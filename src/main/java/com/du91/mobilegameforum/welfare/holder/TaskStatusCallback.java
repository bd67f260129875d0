/*
 * Receives the outcome of an activity row's TaskButtonController and reflects it in the holder's
 * button. Completion reports the click for the activity's actId and pageName with a null callback.
 * Failure switches the label to task_status_doing, and cancellation switches it to
 * task_status_end.
 */
package com.du91.mobilegameforum.welfare.holder;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.welfare.model.ActivitySnapshot;
import com.du91.mobilegameforum.welfare.request.IntegralAddClickRequest;
import com.du91.mobilegameforum.welfare.ui.TaskActionListener;

final class TaskStatusCallback implements TaskActionListener {

    final TaskHolder holder;
    final ActivitySnapshot app;

    TaskStatusCallback(TaskHolder taskHolder, ActivitySnapshot activitySnapshot) {
        this.holder = taskHolder;
        this.app = activitySnapshot;
    }

    @Override
    public final void onComplete() {
        IntegralAddClickRequest.create(this.holder.context, this.app.actId,
                this.app.pageName).execute((ResponseCallback) null);
    }

    @Override
    public final void onFail() {
        this.holder.button.setText(R.string.task_status_doing);
    }

    @Override
    public final void onCancel() {
        this.holder.button.setText(R.string.task_status_end);
    }

}
