/*
 * Reacts to the outcome of a task action for TaskDetailActivity. Completion reports a click for
 * the task's actId and pageName, while failure and cancellation only change the action button's
 * label.
 */
package com.du91.mobilegameforum.welfare;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.welfare.model.ActivitySnapshot;
import com.du91.mobilegameforum.welfare.request.IntegralAddClickRequest;
import com.du91.mobilegameforum.welfare.ui.TaskActionListener;

final class TaskStatusCallback implements
		TaskActionListener {
	final TaskDetailActivity activity;
	final ActivitySnapshot task;

	TaskStatusCallback(TaskDetailActivity activity, ActivitySnapshot task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void onComplete() {
		// The click report is sent with a null callback, so its reply is never handled.
		IntegralAddClickRequest.create(activity, task.actId, task.pageName)
				.execute((ResponseCallback) null);
	}

	@Override
	public final void onFail() {
		// A failed action labels the button as still in progress.
		activity.actionButton.setText(R.string.task_status_doing);
	}

	@Override
	public final void onCancel() {
		// A cancelled action labels the button as ended.
		activity.actionButton.setText(R.string.task_status_end);
	}
}
