/*
 * Completes the accept request sent from TaskDetailActivity. It closes the progress dialog, stops
 * if an error toast was shown, and otherwise confirms the accept, sets the task status to 3 and
 * broadcasts a list reload.
 */
package com.du91.mobilegameforum.welfare;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.welfare.model.Task;
import com.du91.mobilegameforum.welfare.parser.ScoreParser;

final class TaskAcceptCallback implements
		ResponseCallback<ScoreParser> {
	final TaskDetailActivity activity;
	final Task task;

	TaskAcceptCallback(TaskDetailActivity activity, Task task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void onResult(int statusCode, Response<ScoreParser> response) {
		// The dialog is dismissed before the error check, so it closes on failure as well as on
		// success.
		activity.progressDialog.dismiss();
		if (AuthProtocol.showErrorToast(activity, statusCode, response,
				R.string.error_net)) {
			return;
		}
		ToastUtils.show(activity, R.string.task_accept_success);
		task.status = 3;
		// This list broadcast makes WelfareTaskFragment's receiver redraw its adapter.
		WelfareTaskFragment.sendReloadList(activity);
	}
}
