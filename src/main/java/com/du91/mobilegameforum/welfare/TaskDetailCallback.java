/*
 * Fills in a task's status and score from the status reply and shows the result in
 * TaskDetailActivity. Failures are reported through the activity's loading view instead.
 */
package com.du91.mobilegameforum.welfare;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.welfare.model.Task;
import com.du91.mobilegameforum.welfare.parser.TaskStatusParser;

final class TaskDetailCallback implements
		ResponseCallback<TaskStatusParser> {
	final TaskDetailActivity activity;
	final Task task;

	TaskDetailCallback(TaskDetailActivity activity, Task task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void onResult(int statusCode, Response<TaskStatusParser> response) {
		// A true result means showError has already reported the failure on loadingView, so the
		// body is not read.
		if (AuthProtocol.showError(activity.loadingView, statusCode, response,
				R.string.error_net)) {
			return;
		}
		TaskStatusParser data = response.body;
		// Status and score are copied onto the task before showTask, so the task object holds the
		// values just returned.
		task.status = data.status;
		task.score = data.score;
		activity.showTask(data);
	}
}
