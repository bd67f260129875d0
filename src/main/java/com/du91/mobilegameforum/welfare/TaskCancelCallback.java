/*
 * Completes the cancel request sent from TaskDetailActivity. It closes the progress dialog, stops
 * if an error toast was shown, and otherwise reports the draw, sets the status to 1 and broadcasts
 * a reload.
 */
package com.du91.mobilegameforum.welfare;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.welfare.model.Task;

final class TaskCancelCallback implements ResponseCallback<Void> {
	final TaskDetailActivity activity;
	final Task task;

	TaskCancelCallback(TaskDetailActivity activity, Task task) {
		this.activity = activity;
		this.task = task;
	}
	

	@Override
	public final void onResult(int statusCode, Response<Void> response) {
		// Dismissed first so the dialog closes whether or not the request failed.
		activity.progressDialog.dismiss();
		if (AuthProtocol.showErrorToast(activity, statusCode, response,
				R.string.error_net)) {
			return;
		}

		// The success notice shows the task's own credit type and credit amount.
		TaskDetailActivity.showDrawSuccess(activity, task.creditType, task.credits);

		task.status = 1;

		// The action broadcast makes WelfareTaskFragment's receiver redraw its list.
		WelfareTaskFragment.sendReloadAction(activity);
	}
}
